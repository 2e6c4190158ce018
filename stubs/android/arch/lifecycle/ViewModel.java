// Stand-in for android.arch.lifecycle:viewmodel, which no registry serves.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
