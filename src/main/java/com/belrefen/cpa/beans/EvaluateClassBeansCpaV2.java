/*
 * Holds one entry's username, head, content, publishTime and score as Strings with plain
 * accessors. Nothing is parsed or checked, so a score of "4.5" or a publish time reads back
 * exactly as the text that was set.
 */
package com.belrefen.cpa.beans;

import java.io.Serializable;

public class EvaluateClassBeansCpaV2 implements Serializable {
    private String username;
    private String head;
    private String content;
    private String publishTime;
    private String score;

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getHead() { return head; }
    public void setHead(String head) { this.head = head; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }

    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
}
