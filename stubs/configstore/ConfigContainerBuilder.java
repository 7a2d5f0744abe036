/* Stand-in for the builder of Remote Config's stored values under the made-up name that CreateAccountFragment names
 * (not served by any registry). */
package configstore;

import org.json.JSONObject;

public class ConfigContainerBuilder {
    public JSONObject defaults = new JSONObject();

    public ConfigContainer build() {
        return new ConfigContainer(defaults);
    }
}
