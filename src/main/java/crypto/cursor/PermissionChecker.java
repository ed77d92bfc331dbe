/*
 * Checks a permission in two stages: the runtime grant, then any app op tied to it. The result is
 * PERMISSION_GRANTED, PERMISSION_DENIED, or -2 when the grant exists but the app op is not
 * allowed. checkPermission applies this check to the current process.
 */
package crypto.cursor;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

public final class PermissionChecker {

    public static int checkAppOpPermission(Context context, String permission, int pid, int uid,
            String packageName) {
        final int result = context.checkPermission(permission, pid, uid);

        // A denied runtime grant ends the check before any app op is looked at.
        if (result == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        } else {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // A permission with no matching app op counts as granted once the runtime grant has
            // passed.
            if (op == null) {
                return PackageManager.PERMISSION_GRANTED;
            } else {

                // With no package name, the first package listed for the uid is used; a uid with
                // no packages is denied.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages != null && packages.length > 0) {
                        packageName = packages[0];
                    } else {
                        return PackageManager.PERMISSION_DENIED;
                    }
                }

                // True only when the uid is this process's uid and the package is this context's
                // own package.
                final boolean isSelf =
                        android.os.Process.myUid() == uid &&
                                ObjectsCompat.equals(context.getPackageName(), packageName);

                // The self case goes through checkOrNoteProxyOp and any other caller through
                // noteProxyOpNoThrow; any mode other than MODE_ALLOWED leads to -2.
                final int mode = isSelf ? AppOpsManagerCompat.checkOrNoteProxyOp(context, uid, op, packageName) :
                        AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);

                // -2: denied by app op
                return mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED :
                        -2;
            }
        }
    }

    /**
     * Passes this process's pid, uid and package name, so the self branch is taken.
     */
    public static int checkPermission(Context context, String permission) {
        return checkAppOpPermission(context, permission, android.os.Process.myPid(),
                android.os.Process.myUid(), context.getPackageName());
    }
}
