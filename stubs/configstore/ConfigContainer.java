/* Stand-in for Remote Config's stored values under the made-up name that CreateAccountFragment names (not served by
 * any registry): the defaults, as a JSON object. */
package configstore;

import org.json.JSONObject;

public class ConfigContainer {
    public final JSONObject defaults;

    ConfigContainer(JSONObject defaults) {
        this.defaults = defaults;
    }

    public static ConfigContainerBuilder newBuilder() {
        return new ConfigContainerBuilder();
    }
}
