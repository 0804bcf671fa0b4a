/*
 * Parses, formats and compares dates with two shared formatters, one for yyyy-MM-dd API values and
 * one for dd/MM/yyyy user input.
 */
package com.selverel.loreal.swatchbook.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {

    val APIDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
    val inputDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)

    fun convertStringToDate(date: String, dateFormat: SimpleDateFormat): Date? {
        var parsedDate: Date? = null
        try {
            parsedDate = dateFormat.parse(date)
        } catch (e: ParseException) {
            // A parse failure is printed and yields null instead of throwing.
            e.printStackTrace()
        }
        return parsedDate
    }

    fun convertDateToString(date: Date, dateFormat: SimpleDateFormat): String {
        return dateFormat.format(date)
    }

    fun isUnderLegalAge(date: Date, legalAge: Int): Boolean {

        // number of milliseconds in year
        val oneYear: Long = 1000L * 60 * 60 * 24 * 365

        val currentDate = Calendar.getInstance().time
        // difference in milliseconds
        val diff = currentDate.time - date.time
        // Age is counted in whole 365-day years, truncated: 17 years and 300 days gives 17, so
        // with legalAge 18 the result is true.
        val age = diff / oneYear
        return age < legalAge
    }

    fun getDateByDiffYear(diffYear: Int): Long {
        val calendar = Calendar.getInstance()
        // A negative diffYear moves back in time, e.g. -18 gives the current moment eighteen years
        // ago, in milliseconds.
        calendar.add(Calendar.YEAR, diffYear)
        return calendar.timeInMillis
    }

    fun getYearFromDate(date: String, dateFormat: SimpleDateFormat): String {
        val parsedDate: Date? = convertStringToDate(date, dateFormat)
        val cal = Calendar.getInstance()
        cal.time = parsedDate
        // For "15/03/1990" with inputDateFormat this returns "1990".
        val year = cal.get(Calendar.YEAR)
        return year.toString()
    }
}
