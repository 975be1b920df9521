/*
 * Checks a Validator chain: the first failing rule supplies the message, and allowEmpty lets an
 * empty value pass.
 */
package biz.brisarex.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void firstFailingRuleSetsTheMessageAndAllowEmptyOverrides() {
        // The value is not empty and fails email, so that message wins, though lengthBetween(1, 3)
        // would also fail for its twelve characters.
        ValidationResult result = new Validator("not-an-email").notEmpty("empty").email("bad email")
                .lengthBetween(1, 3, "length").getResult();
        assertEquals("bad email", result.getMessage());
        assertTrue(new Validator("").notEmpty("empty").allowEmpty().getResult().isValid());
    }
}
