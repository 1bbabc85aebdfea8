/*
 * Registry handler that joins the locale's language and country with a separator string from
 * Bridge.call, then returns HashProvider.hash of the joined text.
 */
package ms.bd.core;

import android.content.Context;

import java.util.Locale;

final class LocaleProvider extends FunctionRegistry.Handler {

    @Override
    public Object handle(int i, long j, String str, Object obj) throws Throwable {
        String str2 = null;
        Context context = AppContextHolder.getInstance().getContext();
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            str2 = locale.getLanguage() + (String) Bridge.call(16777217, 0, 0, "", new byte[]{76}) + locale.getCountry();

        } catch (Throwable th) {
        }
        // If the context or locale lookup throws, str2 is still null and null is what gets hashed.
        return HashProvider.hash(str2);
    }
}
