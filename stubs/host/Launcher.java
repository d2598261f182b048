// The host's part of the start: Robolectric stands in for the phone. Runs HostRun (SplashActivity
// in Robolectric against the server stand-in) with a command file (or stdin) and a data folder.
// Usage: Launcher [commands.txt] [data folder, default stubs/data]
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Launcher {
    public static void main(String[] args) {
        System.setProperty("host.commands", args.length > 0 ? args[0] : "");
        System.setProperty("host.data", args.length > 1 ? args[1] : "stubs/data");
        Result result = new JUnitCore().run(HostRun.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
