/*
 * Holds a step with no work: execute returns at once.
 */
package dorsano.ad.core.task;

/**
 * Run by AdGlobal.loadSdk between SdkLoader.init and the SDK's own init. The SDK's classes are on
 * the application's class path, so there is nothing to prepare before they load.
 */
public class InitTask {

    public void execute() {
    }
}
