package app.task.callbacks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recurrence.RecurrenceRuleParser;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {

    /** A rule's BYHOUR filter keeps the instances at its hours (bits 16..20 of the packed time) and drops the rest. */
    @Test
    public void theByHourFilterDropsOnlyTheHoursTheRuleDoesNotName() throws Exception {
        Callback filter = new Callback(new RecurrenceRuleParser("FREQ=DAILY;BYHOUR=9,17"));
        assertFalse(filter.hasIndex(9L << 16));
        assertFalse(filter.hasIndex(17L << 16));
        assertTrue(filter.hasIndex(10L << 16));
    }
}
