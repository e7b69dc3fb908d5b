// Stand-in for the vendored wappier SDK's missing UUID generator: a UUID named after the device's
// ANDROID_ID, or a random one where the device has none.
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UuidGenerator {

    private final Context context;

    public UuidGenerator(Context context) {
        this.context = context;
    }

    public UUID generate() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) return UUID.randomUUID();
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
    }
}
