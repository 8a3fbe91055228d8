/*
 * Supplies the MediaDataModel Type that TaskScreen hands to Gson when parsing downloaded JSON.
 */
package com.renrenor.foxmovie.screens;

import com.renrenor.foxmovie.models.MediaDataModel;
import com.google.gson.reflect.TypeToken;

class MediaDataTypeToken extends TypeToken<MediaDataModel> {
    public MediaDataTypeToken() {}
}
