/*
 * Tests BaseModel's protected formatters through a small subclass. Numbers get two decimals, with
 * or without thousands separators, and "0", "null", empty or non-numeric input becomes 0.00. Null
 * text and "null" become empty. formatDate yields the day in the local zone.
 */
package cn.lanvobex.shell.framework.model

import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The formatters every model and event inherits. */
@RunWith(RobolectricTestRunner::class)
class BaseModelTest {
	private class Model : BaseModel() {
		fun withSeparator(num: String?) = formatNumValueWithSeparator(num)
		fun noSeparator(num: String?) = formatNumValueNoSeparator(num)
		fun nullValue(text: String?) = formatNullValue(text)
	}

	private val model = Model()

	@Test
	fun numbersAreFormattedWithTwoDecimals() {
		assertEquals(
			listOf("1,234,567.50", "0.00", "0.00", "0.00", "0.00"),
			listOf("1234567.5", "0", "null", "", "abc").map(model::withSeparator)
		)
		assertEquals(listOf("1234567.50", "0.00", "0.00"), listOf("1234567.5", "null", "abc").map(model::noSeparator))
	}

	@Test
	fun nullTextBecomesEmpty() {
		assertEquals(listOf("", "", "text"), listOf(null, "null", "text").map(model::nullValue))
	}

	@Test
	fun datesAreDaysInTheLocalZone() {
		// 23:30 must stay on the 5th, so formatDate must use the same default zone the DateTime
		// was built in.
		assertEquals("2024-03-05", model.formatDate(DateTime(2024, 3, 5, 23, 30).millis))
	}
}
