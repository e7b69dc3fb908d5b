// Stand-in for the vendored wappier SDK's missing currency check: an ISO 4217 code the platform knows.
package unnamed;

import java.util.Currency;

public class CurrencyValidator {

    public static boolean isValid(String currencyCode) {
        if (currencyCode == null) return false;
        try {
            Currency.getInstance(currencyCode);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
