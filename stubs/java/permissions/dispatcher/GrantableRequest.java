// Stand-in for PermissionsDispatcher (permissions.dispatcher): a permission request that, once
// granted, runs the guarded call with the arguments it kept.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
