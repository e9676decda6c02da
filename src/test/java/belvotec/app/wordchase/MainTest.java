/*
 * Checks what a fresh Main offers before any dictionary is installed: the not-installed texts, a
 * disabled Search button and an ad request, then the Contact and About menu items. setUp resets
 * the shared statics and builds a fully set up Main for each test.
 */
package belvotec.app.wordchase;

import static belvotec.app.wordchase.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Main main;

    @Before
    public void setUp() throws Exception {
        reset();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void startShowsFormWithoutDictionary() {
        assertEquals(main.getString(R.string.search_options_dictionary_info_not_installed),
                text(main, R.id.textViewDictionaryDetails));
        assertEquals(main.getString(R.string.search_options_dictionary_info_not_installed1),
                text(main, R.id.textViewDictionaryDetails1));
        assertFalse(main.findViewById(R.id.buttonSearch).isEnabled());
        // A non-null request field shows that an ad load was started during setup.
        assertNotNull(((AdView) main.findViewById(R.id.adView)).request);
    }

    @Test
    public void contactOpensMailChooserToSupport() {
        shadowOf(main).clickMenuItem(R.id.menu_contact);
        // Robolectric does not launch started activities, so the chooser intent is read back from
        // the shadow instead.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.send_mail_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The actual mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The support address must be the only recipient.
        assertArrayEquals(new String[] {"support@mailbox.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aboutShowsSubtitleVersionAndLinks() {
        shadowOf(main).clickMenuItem(R.id.menu_about);
        // getLatestDialog rather than the alert variant, since the check is that the dialog is an
        // AboutDialog.
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals(main.getString(R.string.settings_about_title), shadowOf(about).getTitle());
        TextView info = about.findViewById(R.id.info_text);
        String text = info.getText().toString();
        assertTrue(text, text.contains(main.getString(R.string.settings_about_subtitle)));
        assertTrue(text, text.contains("Version 1.0"));
        // At least one URLSpan means the text is Spanned with clickable links, not plain text.
        assertTrue(((android.text.Spanned) info.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
    }
}
