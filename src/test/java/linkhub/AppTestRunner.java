package linkhub;

import java.util.Map;
import java.util.Properties;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs a test class under the app that its package belongs to: that app's manifest and the
 * resources that aapt built for it. A class outside the three apps (the start) takes -Dapp.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final Map<String, String> APPS = Map.of(
            "org.norrenex.app", "norrenex",
            "org.quaronex.app", "quaronex",
            "org.ja.iphunter", "iphunter");

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        // A test class in one of the three app packages gets that app. Any other package, such as
        // the start's default package, takes -Dapp, and without -Dapp both paths contain "null".
        String app = APPS.getOrDefault(
                getTestClass().getJavaClass().getPackageName(), System.getProperty("app"));
        Properties properties = new Properties();
        // Robolectric reads the manifest and the aapt-built resources from these two keys.
        properties.setProperty("android_merged_manifest", "src/main/" + app + "/AndroidManifest.xml");
        properties.setProperty("android_resource_apk", "target/" + app + ".ap_");
        return properties;
    }
}
