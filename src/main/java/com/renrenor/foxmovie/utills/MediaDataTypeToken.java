/*
 * Gives AppController.saveAppData the MediaDataModel Type it passes to Gson.
 */
package com.renrenor.foxmovie.utills;

import com.renrenor.foxmovie.models.MediaDataModel;
import com.google.gson.reflect.TypeToken;

class MediaDataTypeToken extends TypeToken<MediaDataModel> {
    public MediaDataTypeToken() {}
}
