// Stand-in for the vendored wappier SDK's missing flush listener: told when stored events were sent.
package unnamed;

public interface FlushListener {
    void onCompletedFlush();
}
