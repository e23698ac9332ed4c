/*
 * Captures List<String> as a Gson TypeToken so getType() returns that generic type; also keeps a
 * ResourceActivity.
 */
package app.resource.gson;

import com.google.gson.reflect.TypeToken;
import com.valviro.ljh.resource.activity.ResourceActivity;

import java.util.List;

public class StringListTypeToken extends TypeToken<List<String>> {

    public final ResourceActivity activity;

    public StringListTypeToken(ResourceActivity activity) {
        this.activity = activity;
    }
}
