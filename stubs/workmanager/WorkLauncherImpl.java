// Stand-in for a library-internal type that kept library code names; no served package has it under this name.
package workmanager;

public class WorkLauncherImpl {
    public void stopWork(StartStopToken token, int reason) {
    }
}
