/* Glide's request options under the made-up name that the update center's row icons build; m sets the signature
 * through Glide's own RequestOptions. */
package m0;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;

public class c_2 extends RequestOptions {
    public RequestOptions m(Key signature) {
        return signature(signature);
    }
}
