/*
 * Defines the on-device SQLite schema for shades, shade categories, country availability, cached
 * images, pictures, notes, boards, board items, brands, families, keywords and family colours, and
 * hands out the two data-access objects that query it. When the database is opened, the open
 * helper built in createOpenHelper creates the tables on first install, drops them on a
 * destructive migration, and checks every existing table against the expected column layout. The
 * invalidation tracker watches the same twelve tables so that observers learn when their data
 * changes. clearAllTables empties them in one transaction, and each DAO is created lazily, once
 * per database instance.
 */
package com.selverel.loreal.swatchbook.data.local.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO;
import com.selverel.loreal.swatchbook.data.local.dao.BoardDAO_Impl;
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO;
import com.selverel.loreal.swatchbook.data.local.dao.ShadeDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class: every table name, column definition and the identity hash below must
 * stay in step, because createAllTables, onValidateSchema, dropAllTables,
 * createInvalidationTracker and clearAllTables each list the tables independently.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShadeDatabase_Impl extends ShadeDatabase {
  // Lazily created shade DAO; volatile so a thread that reads it outside the lock in shadeDAO()
  // sees a fully built instance.
  private volatile ShadeDAO _shadeDAO;

  // Lazily created board DAO, published the same way as the shade DAO through boardDAO().
  private volatile BoardDAO _boardDAO;

  // Builds the helper that opens the named database file; the configuration passed in supplies the
  // context, file name and the factory that makes the actual SQLite helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 8; RoomOpenHelper compares this version with the
    // file's version to decide between onCreate, migration and plain open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs on first creation and after a destructive drop; IF NOT EXISTS keeps each statement
      // harmless if a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `id` is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so an insert may leave it
        // null and SQLite assigns the next rowid; the validation map therefore declares it
        // nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shadecategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `background` TEXT NOT NULL, `order` INTEGER NOT NULL, `id_stream` TEXT NOT NULL, `base_level_spec` TEXT NOT NULL, `mobile_background` TEXT, `tablet_background` TEXT)");
        // Unlike most tables here, `shade_id` has no AUTOINCREMENT, so callers must supply a
        // unique id, and inserting an existing id conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shade` (`shade_id` INTEGER NOT NULL, `base_level` TEXT NOT NULL, `image` TEXT NOT NULL, `range` TEXT NOT NULL, `shade_name` TEXT NOT NULL, `shade_number` TEXT, `family_color` TEXT NOT NULL, `recommandation` TEXT NOT NULL, `shade_info` TEXT NOT NULL, `is_light` INTEGER NOT NULL, `id_stream` TEXT NOT NULL, `tones` TEXT, `search_key` TEXT, PRIMARY KEY(`shade_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country_shade` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country` TEXT NOT NULL, `locale` TEXT NOT NULL, `shade_id` INTEGER NOT NULL, `brand_url` TEXT, `new_status_end_date` INTEGER)");
        // Image cache rows are keyed by the image URL string itself, so one URL can have only one
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_shade` (`image_url` TEXT NOT NULL, `last_use` INTEGER, `last_update` TEXT, PRIMARY KEY(`image_url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `picture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filename` TEXT NOT NULL, `category_name` TEXT, `shade_number` TEXT, `shade_id` INTEGER, `isFromUserDB` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `board` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `board_name` TEXT NOT NULL, `position` INTEGER NOT NULL)");
        // `id_board` is NOT NULL, so every board item must name its board; there is no foreign
        // key, so deleting a board does not remove its items.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boarditem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `id_shade` INTEGER, `local_path` TEXT, `distant_path` TEXT, `id_board` INTEGER NOT NULL, `width` INTEGER, `height` INTEGER, `credits` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `category_name` TEXT, `shade_number` TEXT, `shade_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `brand` (`name` TEXT NOT NULL, `color` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `family` (`name` TEXT NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Here `shade_id` is TEXT, not INTEGER as in the other tables; the validation block
        // expects TEXT too, so a change must be made in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shade_keywords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shade_id` TEXT NOT NULL, `keywords` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shade_family_color` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `shade_id` INTEGER, `name` TEXT NOT NULL)");
        // Room's bookkeeping table; it is not in the drop, clear or invalidation lists, so it
        // survives those operations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity hash that the open helper compares on later opens; INSERT OR
        // REPLACE on the fixed id keeps exactly one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f76fe2c6bb3b5336138110396da632f')");
      }

      // Removes all twelve data tables, leaving room_master_table, then lets registered callbacks
      // react; the open helper follows this with createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `shadecategory`");
        _db.execSQL("DROP TABLE IF EXISTS `shade`");
        _db.execSQL("DROP TABLE IF EXISTS `country_shade`");
        _db.execSQL("DROP TABLE IF EXISTS `image_shade`");
        _db.execSQL("DROP TABLE IF EXISTS `picture`");
        _db.execSQL("DROP TABLE IF EXISTS `board`");
        _db.execSQL("DROP TABLE IF EXISTS `boarditem`");
        _db.execSQL("DROP TABLE IF EXISTS `note`");
        _db.execSQL("DROP TABLE IF EXISTS `brand`");
        _db.execSQL("DROP TABLE IF EXISTS `family`");
        _db.execSQL("DROP TABLE IF EXISTS `shade_keywords`");
        _db.execSQL("DROP TABLE IF EXISTS `shade_family_color`");
        // mCallbacks may be null when no callbacks were registered, so every notification loop
        // here guards for it.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a fresh database; it only forwards to registered
      // callbacks, so any seed data must come from them.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database field and the invalidation tracker are set before user callbacks run, so a
        // callback that queries through this database finds it ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes Room's full-text-search sync triggers before migrations run; onPostMigrate is
      // empty, so none are recreated, which matches a schema with no FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Checks each table in turn by reading its live structure with TableInfo.read and comparing
      // it with the expected layout; the first mismatch returns a failed result, and later tables
      // are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the declared SQL type, a not-null flag, its position in the
        // primary key (1 for the key column, 0 otherwise), a default value and a source marker;
        // the map capacity of 9 matches the nine columns in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsShadecategory = new HashMap<String, TableInfo.Column>(9);
        // Nullable yet primary-key position 1, matching the CREATE statement above; writing true
        // here would make every existing file fail validation.
        _columnsShadecategory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsShadecategory.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsShadecategory.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsShadecategory.put("background", new TableInfo.Column("background", "TEXT", true, 0, null, 1));
        _columnsShadecategory.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        _columnsShadecategory.put("id_stream", new TableInfo.Column("id_stream", "TEXT", true, 0, null, 1));
        _columnsShadecategory.put("base_level_spec", new TableInfo.Column("base_level_spec", "TEXT", true, 0, null, 1));
        _columnsShadecategory.put("mobile_background", new TableInfo.Column("mobile_background", "TEXT", false, 0, null, 1));
        _columnsShadecategory.put("tablet_background", new TableInfo.Column("tablet_background", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShadecategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShadecategory = new HashSet<TableInfo.Index>(0);
        // Foreign-key and index sets are empty because the DDL declares none, and TableInfo
        // equality also compares these sets.
        final TableInfo _infoShadecategory = new TableInfo("shadecategory", _columnsShadecategory, _foreignKeysShadecategory, _indicesShadecategory);
        final TableInfo _existingShadecategory = TableInfo.read(_db, "shadecategory");
        // For example, an older file whose `shadecategory` lacked `tablet_background` would read
        // back eight columns, equals would be false, and the open would fail here.
        if (! _infoShadecategory.equals(_existingShadecategory)) {
          // The message names the table and its entity class, then prints the expected and actual
          // structures for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "shadecategory(com.selverel.loreal.swatchbook.data.local.ShadeCategoryDB).\n"
                  + " Expected:\n" + _infoShadecategory + "\n"
                  + " Found:\n" + _existingShadecategory);
        }
        final HashMap<String, TableInfo.Column> _columnsShade = new HashMap<String, TableInfo.Column>(13);
        // Marked not-null because the DDL declares `shade_id INTEGER NOT NULL` along with PRIMARY
        // KEY; compare with the AUTOINCREMENT tables, whose id is nullable.
        _columnsShade.put("shade_id", new TableInfo.Column("shade_id", "INTEGER", true, 1, null, 1));
        _columnsShade.put("base_level", new TableInfo.Column("base_level", "TEXT", true, 0, null, 1));
        _columnsShade.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
        _columnsShade.put("range", new TableInfo.Column("range", "TEXT", true, 0, null, 1));
        _columnsShade.put("shade_name", new TableInfo.Column("shade_name", "TEXT", true, 0, null, 1));
        _columnsShade.put("shade_number", new TableInfo.Column("shade_number", "TEXT", false, 0, null, 1));
        _columnsShade.put("family_color", new TableInfo.Column("family_color", "TEXT", true, 0, null, 1));
        _columnsShade.put("recommandation", new TableInfo.Column("recommandation", "TEXT", true, 0, null, 1));
        _columnsShade.put("shade_info", new TableInfo.Column("shade_info", "TEXT", true, 0, null, 1));
        _columnsShade.put("is_light", new TableInfo.Column("is_light", "INTEGER", true, 0, null, 1));
        _columnsShade.put("id_stream", new TableInfo.Column("id_stream", "TEXT", true, 0, null, 1));
        _columnsShade.put("tones", new TableInfo.Column("tones", "TEXT", false, 0, null, 1));
        _columnsShade.put("search_key", new TableInfo.Column("search_key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShade = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShade = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShade = new TableInfo("shade", _columnsShade, _foreignKeysShade, _indicesShade);
        final TableInfo _existingShade = TableInfo.read(_db, "shade");
        if (! _infoShade.equals(_existingShade)) {
          return new RoomOpenHelper.ValidationResult(false, "shade(com.selverel.loreal.swatchbook.data.local.ShadeDB).\n"
                  + " Expected:\n" + _infoShade + "\n"
                  + " Found:\n" + _existingShade);
        }
        // The six country_shade columns; `new_status_end_date` is a nullable INTEGER, so rows can
        // omit an end date.
        final HashMap<String, TableInfo.Column> _columnsCountryShade = new HashMap<String, TableInfo.Column>(6);
        _columnsCountryShade.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsCountryShade.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        _columnsCountryShade.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, 1));
        _columnsCountryShade.put("shade_id", new TableInfo.Column("shade_id", "INTEGER", true, 0, null, 1));
        _columnsCountryShade.put("brand_url", new TableInfo.Column("brand_url", "TEXT", false, 0, null, 1));
        _columnsCountryShade.put("new_status_end_date", new TableInfo.Column("new_status_end_date", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryShade = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryShade = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryShade = new TableInfo("country_shade", _columnsCountryShade, _foreignKeysCountryShade, _indicesCountryShade);
        final TableInfo _existingCountryShade = TableInfo.read(_db, "country_shade");
        if (! _infoCountryShade.equals(_existingCountryShade)) {
          return new RoomOpenHelper.ValidationResult(false, "country_shade(com.selverel.loreal.swatchbook.data.local.CountryShadeAvailabilityDB).\n"
                  + " Expected:\n" + _infoCountryShade + "\n"
                  + " Found:\n" + _existingCountryShade);
        }
        // Three columns, with `image_url` as the text primary key, so it is not-null at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsImageShade = new HashMap<String, TableInfo.Column>(3);
        _columnsImageShade.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 1, null, 1));
        _columnsImageShade.put("last_use", new TableInfo.Column("last_use", "INTEGER", false, 0, null, 1));
        _columnsImageShade.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageShade = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageShade = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageShade = new TableInfo("image_shade", _columnsImageShade, _foreignKeysImageShade, _indicesImageShade);
        final TableInfo _existingImageShade = TableInfo.read(_db, "image_shade");
        if (! _infoImageShade.equals(_existingImageShade)) {
          return new RoomOpenHelper.ValidationResult(false, "image_shade(com.selverel.loreal.swatchbook.data.local.ImageShadeDB).\n"
                  + " Expected:\n" + _infoImageShade + "\n"
                  + " Found:\n" + _existingImageShade);
        }
        final HashMap<String, TableInfo.Column> _columnsPicture = new HashMap<String, TableInfo.Column>(6);
        _columnsPicture.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPicture.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, 1));
        _columnsPicture.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsPicture.put("shade_number", new TableInfo.Column("shade_number", "TEXT", false, 0, null, 1));
        _columnsPicture.put("shade_id", new TableInfo.Column("shade_id", "INTEGER", false, 0, null, 1));
        _columnsPicture.put("isFromUserDB", new TableInfo.Column("isFromUserDB", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPicture = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPicture = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPicture = new TableInfo("picture", _columnsPicture, _foreignKeysPicture, _indicesPicture);
        final TableInfo _existingPicture = TableInfo.read(_db, "picture");
        if (! _infoPicture.equals(_existingPicture)) {
          return new RoomOpenHelper.ValidationResult(false, "picture(com.selverel.loreal.swatchbook.data.local.PictureDB).\n"
                  + " Expected:\n" + _infoPicture + "\n"
                  + " Found:\n" + _existingPicture);
        }
        // Board columns; `position` is NOT NULL, so every stored board must carry an ordering
        // value.
        final HashMap<String, TableInfo.Column> _columnsBoard = new HashMap<String, TableInfo.Column>(3);
        _columnsBoard.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBoard.put("board_name", new TableInfo.Column("board_name", "TEXT", true, 0, null, 1));
        _columnsBoard.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoard = new TableInfo("board", _columnsBoard, _foreignKeysBoard, _indicesBoard);
        final TableInfo _existingBoard = TableInfo.read(_db, "board");
        if (! _infoBoard.equals(_existingBoard)) {
          return new RoomOpenHelper.ValidationResult(false, "board(com.selverel.loreal.swatchbook.data.local.BoardDB).\n"
                  + " Expected:\n" + _infoBoard + "\n"
                  + " Found:\n" + _existingBoard);
        }
        // The nine boarditem columns; only `type` and `id_board` are required, the paths, size and
        // credits may all be null.
        final HashMap<String, TableInfo.Column> _columnsBoarditem = new HashMap<String, TableInfo.Column>(9);
        _columnsBoarditem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsBoarditem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsBoarditem.put("id_shade", new TableInfo.Column("id_shade", "INTEGER", false, 0, null, 1));
        _columnsBoarditem.put("local_path", new TableInfo.Column("local_path", "TEXT", false, 0, null, 1));
        _columnsBoarditem.put("distant_path", new TableInfo.Column("distant_path", "TEXT", false, 0, null, 1));
        _columnsBoarditem.put("id_board", new TableInfo.Column("id_board", "INTEGER", true, 0, null, 1));
        _columnsBoarditem.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, 1));
        _columnsBoarditem.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
        _columnsBoarditem.put("credits", new TableInfo.Column("credits", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoarditem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoarditem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoarditem = new TableInfo("boarditem", _columnsBoarditem, _foreignKeysBoarditem, _indicesBoarditem);
        final TableInfo _existingBoarditem = TableInfo.read(_db, "boarditem");
        if (! _infoBoarditem.equals(_existingBoarditem)) {
          return new RoomOpenHelper.ValidationResult(false, "boarditem(com.selverel.loreal.swatchbook.data.local.BoardItemDB).\n"
                  + " Expected:\n" + _infoBoarditem + "\n"
                  + " Found:\n" + _existingBoarditem);
        }
        final HashMap<String, TableInfo.Column> _columnsNote = new HashMap<String, TableInfo.Column>(5);
        _columnsNote.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsNote.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsNote.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, 1));
        _columnsNote.put("shade_number", new TableInfo.Column("shade_number", "TEXT", false, 0, null, 1));
        _columnsNote.put("shade_id", new TableInfo.Column("shade_id", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNote = new TableInfo("note", _columnsNote, _foreignKeysNote, _indicesNote);
        final TableInfo _existingNote = TableInfo.read(_db, "note");
        if (! _infoNote.equals(_existingNote)) {
          return new RoomOpenHelper.ValidationResult(false, "note(com.selverel.loreal.swatchbook.data.local.NoteDB).\n"
                  + " Expected:\n" + _infoNote + "\n"
                  + " Found:\n" + _existingNote);
        }
        // Brand and family tables are keyed by `name`, so names are unique and not-null.
        final HashMap<String, TableInfo.Column> _columnsBrand = new HashMap<String, TableInfo.Column>(3);
        _columnsBrand.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsBrand.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, 1));
        _columnsBrand.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBrand = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBrand = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBrand = new TableInfo("brand", _columnsBrand, _foreignKeysBrand, _indicesBrand);
        final TableInfo _existingBrand = TableInfo.read(_db, "brand");
        if (! _infoBrand.equals(_existingBrand)) {
          return new RoomOpenHelper.ValidationResult(false, "brand(com.selverel.loreal.swatchbook.data.local.BrandDB).\n"
                  + " Expected:\n" + _infoBrand + "\n"
                  + " Found:\n" + _existingBrand);
        }
        final HashMap<String, TableInfo.Column> _columnsFamily = new HashMap<String, TableInfo.Column>(2);
        _columnsFamily.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsFamily.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamily = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamily = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamily = new TableInfo("family", _columnsFamily, _foreignKeysFamily, _indicesFamily);
        final TableInfo _existingFamily = TableInfo.read(_db, "family");
        if (! _infoFamily.equals(_existingFamily)) {
          return new RoomOpenHelper.ValidationResult(false, "family(com.selverel.loreal.swatchbook.data.local.FamilyDB).\n"
                  + " Expected:\n" + _infoFamily + "\n"
                  + " Found:\n" + _existingFamily);
        }
        final HashMap<String, TableInfo.Column> _columnsShadeKeywords = new HashMap<String, TableInfo.Column>(3);
        _columnsShadeKeywords.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        // Expected as TEXT NOT NULL to match the CREATE statement for shade_keywords.
        _columnsShadeKeywords.put("shade_id", new TableInfo.Column("shade_id", "TEXT", true, 0, null, 1));
        _columnsShadeKeywords.put("keywords", new TableInfo.Column("keywords", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShadeKeywords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShadeKeywords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShadeKeywords = new TableInfo("shade_keywords", _columnsShadeKeywords, _foreignKeysShadeKeywords, _indicesShadeKeywords);
        final TableInfo _existingShadeKeywords = TableInfo.read(_db, "shade_keywords");
        if (! _infoShadeKeywords.equals(_existingShadeKeywords)) {
          return new RoomOpenHelper.ValidationResult(false, "shade_keywords(com.selverel.loreal.swatchbook.data.local.ShadeKeywordsDB).\n"
                  + " Expected:\n" + _infoShadeKeywords + "\n"
                  + " Found:\n" + _existingShadeKeywords);
        }
        // Family-colour links allow a null `shade_id`, so only `name` is required per row.
        final HashMap<String, TableInfo.Column> _columnsShadeFamilyColor = new HashMap<String, TableInfo.Column>(3);
        _columnsShadeFamilyColor.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsShadeFamilyColor.put("shade_id", new TableInfo.Column("shade_id", "INTEGER", false, 0, null, 1));
        _columnsShadeFamilyColor.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShadeFamilyColor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShadeFamilyColor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShadeFamilyColor = new TableInfo("shade_family_color", _columnsShadeFamilyColor, _foreignKeysShadeFamilyColor, _indicesShadeFamilyColor);
        final TableInfo _existingShadeFamilyColor = TableInfo.read(_db, "shade_family_color");
        if (! _infoShadeFamilyColor.equals(_existingShadeFamilyColor)) {
          return new RoomOpenHelper.ValidationResult(false, "shade_family_color(com.selverel.loreal.swatchbook.data.local.ShadeFamilyColorDB).\n"
                  + " Expected:\n" + _infoShadeFamilyColor + "\n"
                  + " Found:\n" + _existingShadeFamilyColor);
        }
        // Reached only after all twelve tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Empty: nothing needs restoring after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "8f76fe2c6bb3b5336138110396da632f", "c2df4637ea2b778ee9591f87511f644f");
    // Wraps the context, file name and the Room callback into the configuration the SQLite helper
    // factory needs.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the database configuration, so the concrete SQLite helper is chosen
    // by whoever built this database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Both maps are empty because there are no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here notify observers of writes; a new table left out of this list would
    // never trigger observer updates.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shadecategory","shade","country_shade","image_shade","picture","board","boarditem","note","brand","family","shade_keywords","shade_family_color");
  }

  // Deletes all rows from every data table but keeps the tables, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes share one transaction, so a failure part-way rolls every table back to
      // its earlier contents.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shadecategory`");
      _db.execSQL("DELETE FROM `shade`");
      _db.execSQL("DELETE FROM `country_shade`");
      _db.execSQL("DELETE FROM `image_shade`");
      _db.execSQL("DELETE FROM `picture`");
      _db.execSQL("DELETE FROM `board`");
      _db.execSQL("DELETE FROM `boarditem`");
      _db.execSQL("DELETE FROM `note`");
      _db.execSQL("DELETE FROM `brand`");
      _db.execSQL("DELETE FROM `family`");
      _db.execSQL("DELETE FROM `shade_keywords`");
      _db.execSQL("DELETE FROM `shade_family_color`");
      // Without this mark, endTransaction in the finally block rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs on failure too, so the checkpoint and VACUUM also run after a
      // rollback.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file; the returned cursor
      // is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection, and is skipped otherwise.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking, and only
  // the first callers enter the lock.
  @Override
  public ShadeDAO shadeDAO() {
    if (_shadeDAO != null) {
      return _shadeDAO;
    } else {
      // Rechecking under the lock keeps two racing threads from each building a DAO; the later one
      // returns the instance the first stored.
      synchronized(this) {
        if(_shadeDAO == null) {
          _shadeDAO = new ShadeDAO_Impl(this);
        }
        return _shadeDAO;
      }
    }
  }

  // Same lazy, locked creation as shadeDAO, giving one BoardDAO_Impl per database instance.
  @Override
  public BoardDAO boardDAO() {
    if (_boardDAO != null) {
      return _boardDAO;
    } else {
      synchronized(this) {
        if(_boardDAO == null) {
          _boardDAO = new BoardDAO_Impl(this);
        }
        return _boardDAO;
      }
    }
  }
}
