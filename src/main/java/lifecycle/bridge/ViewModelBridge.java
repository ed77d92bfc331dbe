/*
 * Abstract handle on an owner that is both a LifecycleOwner and a ViewModelStoreOwner. create
 * builds a StoreOwnerBridge from the owner and its ViewModelStore.
 */
package lifecycle.bridge;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class ViewModelBridge {
    public static <T extends LifecycleOwner & ViewModelStoreOwner> ViewModelBridge create(T owner) {
        return new StoreOwnerBridge(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer,
            String[] args);

    public abstract void release();
}
