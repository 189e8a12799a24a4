/*
 * maskPhoneNumber keeps the country code and last four digits, bullets the rest and groups them.
 */
package unnamed

import app.phone.PhoneNumber
import org.junit.Assert.assertEquals
import org.junit.Test

class PhoneNumberMaskTest {
    @Test
    fun masksAndGroupsTheNumber() {
        assertEquals("+1(•••) ••• 4567", PhoneNumber("+15551234567").maskPhoneNumber())
    }
}
