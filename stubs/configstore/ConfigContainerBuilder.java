/* Stand-in for the builder of Remote Config's stored values under the made-up name that CreateAccountFragment names
 * (not served by any registry). */
package configstore;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigContainerBuilder {
    public JSONObject defaults = new JSONObject();

    /** Throws JSONException, as the library's builder declares, when the defaults cannot be stored. */
    public ConfigContainer build() throws JSONException {
        return new ConfigContainer(defaults);
    }
}
