/*
 * Holds the default locale's language code, upper-cased and fixed when the interface is first
 * initialized.
 */
package belvotec.app.wordchase;

import java.util.Locale;

public interface Language {
    public String language = Locale.getDefault().getLanguage().toUpperCase();

}
