package com.selverel.loreal.swatchbook.data.repository.user

/**
 * Result of a category picture uploaded by UserSyncRepository: handled as a shade picture's is (the
 * local row and file are removed once the server holds it).
 */
internal typealias SavePictureForCategoryCallback = SavePictureForShadeCallback
