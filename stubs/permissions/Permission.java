// Stand-in for RxPermissions' Permission (com.github.tbruyelle:rxpermissions): one permission's answer.
package permissions;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
