/*
 * Checks that NumberCodeEditText calls its complete listener once, with the code, when the sixth
 * digit is typed. It also checks that extra digits after that are not taken.
 */
package cn.obrilia.comm.weight;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The login code screen sends the code only when the last digit is typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberCodeEditTextTest {

    @Test
    public void reportsTheCodeOnceAllDigitsAreTyped() {
        NumberCodeEditText editText = new NumberCodeEditText(RuntimeEnvironment.getApplication());
        List<String> codes = new ArrayList<>();
        editText.setOnEditCompleteListener(codes::add);

        // Five digits are not enough for the listener to fire.
        editText.setText("12345");
        assertEquals(0, codes.size());
        editText.append("6");
        // A seventh digit is not added to the text and does not report again: the list holds only
        // "123456".
        editText.append("7");
        assertEquals(List.of("123456"), codes);
        assertEquals("123456", editText.getText().toString());
    }
}
