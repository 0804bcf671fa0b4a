package com.selverel.loreal.swatchbook.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.DatabaseConfiguration
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase
import com.selverel.loreal.swatchbook.data.local.BoardDB
import com.selverel.loreal.swatchbook.data.local.BoardItemDB
import com.selverel.loreal.swatchbook.data.local.BrandDB
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB
import com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityView
import com.selverel.loreal.swatchbook.data.local.FamilyDB
import com.selverel.loreal.swatchbook.data.local.ImageShadeDB
import com.selverel.loreal.swatchbook.data.local.NoteDB
import com.selverel.loreal.swatchbook.data.local.PictureDB
import com.selverel.loreal.swatchbook.data.local.ShadeBrandRelationDB
import com.selverel.loreal.swatchbook.data.local.ShadeCategoryDB
import com.selverel.loreal.swatchbook.data.local.ShadeColorKeywordsDB
import com.selverel.loreal.swatchbook.data.local.ShadeDB
import com.selverel.loreal.swatchbook.data.local.ShadeFK_shadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB
import com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorRelDB
import com.selverel.loreal.swatchbook.data.local.ShadeKeywordsDB
import com.selverel.loreal.swatchbook.data.local.ShadeMoodBoardDB
import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO

/**
 * Reference data (shades, ranges, families, categories, availability per country), the guest's
 * notes and pictures and the guest's boards.
 *
 * The reference is written for every country at once, but the DAO reads shades, ranges, families
 * and categories by country and locale. Those columns hold the country and locale of the newest
 * availability row of the shade (one country at a time, the one whose availability was loaded
 * last), kept in step by the triggers below whichever of availability, shades, ranges, families or
 * categories is written first. Nothing in the DAO deletes availability rows: a shade dropped from
 * the list of a country keeps its old row there.
 */
@Database(
        entities = [ShadeDB::class, ShadeCategoryDB::class, ShadeKeywordsDB::class, CountryShadeAvailabilityDB::class,
            ImageShadeDB::class, PictureDB::class, NoteDB::class, BoardDB::class, BoardItemDB::class, BrandDB::class,
            FamilyDB::class, ShadeFamilyColorDB::class],
        views = [CountryShadeAvailabilityView::class, ShadeBrandRelationDB::class, ShadeFamilyColorRelDB::class,
            ShadeFK_shadeFamilyColorDB::class, ShadeColorKeywordsDB::class, ShadeMoodBoardDB::class],
        version = 1,
        exportSchema = false
)
@TypeConverters(Converters::class)
abstract class ShadeDatabase : RoomDatabase() {

    abstract fun shadeDAO(): ShadeDAO

    abstract fun boardDAO(): BoardDAO

    /**
     * Every database built from this class, in memory too, gets the triggers when it is created.
     */
    override fun init(configuration: DatabaseConfiguration) {
        super.init(configuration)
        mCallbacks = mCallbacks.orEmpty() + CreateTriggers
    }

    private object CreateTriggers : Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            TRIGGERS.forEach { db.execSQL(it) }
        }

        /**
         * Room turns recursive triggers on when it opens a database (for the content triggers of FTS
         * tables, which this one has none of). Off, the row that INSERT OR REPLACE deletes does not
         * fire shade_keep, which would put the row back in the way of the insert.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            db.execSQL("PRAGMA recursive_triggers = OFF")
        }
    }

    companion object {
        private const val SHADE_COLUMNS = "id, shadeCategory, image, range, name, shadeId, familyName, " +
                "recommandation, shadeInfo, isLight, idStream, tones, searchKey"

        /** A column of the newest availability row, the one of the current country. */
        private fun newest(column: String) = "(SELECT $column FROM CountryShadeAvailability ORDER BY id DESC LIMIT 1)"

        private val CURRENT = "country = ${newest("country")} AND locale = ${newest("locale")}"

        private const val STAMP_SHADE = "UPDATE ShadeDB SET country = NEW.country, locale = NEW.locale, " +
                "availability = NEW.availability WHERE id = NEW.shadeId;"

        /**
         * A shade takes the country of its newest availability row; family colours and categories
         * take the current country when one of their shades is in it, and a range gets a row for
         * each category of its shades in the current country (the rows of another country go). An
         * update that changes nothing ("SET x = x") runs the stamping trigger of that row again.
         */
        private val TRIGGERS = listOf(
                "CREATE TRIGGER availability_stamp AFTER INSERT ON CountryShadeAvailability BEGIN $STAMP_SHADE " +
                        "UPDATE CountryShadeCategoryDB SET country = NEW.country, locale = NEW.locale " +
                        "WHERE country IS NOT NEW.country OR locale IS NOT NEW.locale; END",
                "CREATE TRIGGER availability_restamp AFTER UPDATE ON CountryShadeAvailability BEGIN $STAMP_SHADE END",
                "CREATE TRIGGER shade_stamp AFTER INSERT ON ShadeDB BEGIN " +
                        "UPDATE CountryShadeAvailability SET shadeId = shadeId " +
                        "WHERE id = (SELECT max(id) FROM CountryShadeAvailability WHERE shadeId = NEW.id); END",
                "CREATE TRIGGER shade_spread AFTER UPDATE OF country, locale ON ShadeDB " +
                        "WHEN NEW.country = ${newest("country")} AND NEW.locale = ${newest("locale")} BEGIN " +
                        "DELETE FROM BrandDB WHERE shadeCategory <> '' AND (country IS NOT NEW.country OR locale IS NOT NEW.locale); " +
                        "INSERT OR IGNORE INTO BrandDB (brandName, color, `order`, id, country, locale, shadeCategory) " +
                        "SELECT brandName, color, `order`, id, NEW.country, NEW.locale, NEW.shadeCategory FROM BrandDB " +
                        "WHERE brandName = NEW.range AND shadeCategory = ''; " +
                        "UPDATE ShadeFamilyColorDB SET country = NEW.country, locale = NEW.locale " +
                        "WHERE instr(',' || NEW.familyName || ',', ',' || id || ',') > 0; END",
                "CREATE TRIGGER brand_stamp AFTER INSERT ON BrandDB WHEN NEW.shadeCategory = '' BEGIN " +
                        "UPDATE ShadeDB SET country = country WHERE range = NEW.brandName AND $CURRENT; END",
                "CREATE TRIGGER family_stamp AFTER INSERT ON ShadeFamilyColorDB BEGIN " +
                        "UPDATE ShadeDB SET country = country WHERE id = (SELECT max(id) FROM ShadeDB " +
                        "WHERE instr(',' || familyName || ',', ',' || NEW.id || ',') > 0 AND $CURRENT); END",
                "CREATE TRIGGER category_stamp AFTER INSERT ON CountryShadeCategoryDB BEGIN " +
                        "UPDATE CountryShadeCategoryDB SET country = ${newest("country")}, locale = ${newest("locale")} " +
                        "WHERE id = NEW.id; END",
                // setCountryAvailability deletes the old availability and the shades of its country
                // before it writes the new availability, and setShades all shades before it writes the
                // new reference: a stamped shade is put back unstamped (and stamped again from its
                // newest availability), so that what was written by the other updater is not lost.
                "CREATE TRIGGER shade_keep AFTER DELETE ON ShadeDB WHEN OLD.country IS NOT NULL BEGIN " +
                        "INSERT INTO ShadeDB ($SHADE_COLUMNS) VALUES (" +
                        SHADE_COLUMNS.split(", ").joinToString(", ") { "OLD.$it" } + "); END"
        )

        @Volatile
        private var INSTANCE: ShadeDatabase? = null

        fun getInstance(context: Context): ShadeDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, ShadeDatabase::class.java, "swatchbook.db")
                        .build()
                        .also { INSTANCE = it }
            }
        }
    }
}
