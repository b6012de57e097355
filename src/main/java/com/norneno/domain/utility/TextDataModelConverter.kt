/*
 * Turns a TextDataModelName, or its lowercase name, into the KeysTextData key used for ordering,
 * folding sender and recipient fields onto shared keys. A string that matches no listed name is
 * returned unchanged.
 */
package com.norneno.domain.utility

import com.norneno.data.dto.textdata.TextDataModelName

object TextDataModelConverter {
    fun getOrderKey(textData: TextDataModelName): String {
        return getOrderKeyByString(textData.name.lowercase())
    }

    fun getOrderKeyByString(textData: String): String {
        // Recipient and sender names both map to "name", and both phone numbers map to "number",
        // so each pair shares one key.
        return if (textData == TextDataModelName.LINE_1.getLowerCaseName()) {
            KeysTextData.LINE_1.getLowerCaseName()
        } else if (textData == TextDataModelName.LINE_2.getLowerCaseName()) {
            KeysTextData.LINE_2.getLowerCaseName()
        } else if (textData == TextDataModelName.RECIPIENT_NAME.getLowerCaseName()) {
            KeysTextData.NAME.getLowerCaseName()
        } else if (textData == TextDataModelName.RECIPIENT_PHONE_NUMBER.getLowerCaseName()) {
            KeysTextData.NUMBER.getLowerCaseName()
        } else if (textData == TextDataModelName.EMAIL.getLowerCaseName()) {
            KeysTextData.EMAIL.getLowerCaseName()
        } else if (textData == TextDataModelName.SENDER_NAME.getLowerCaseName()) {
            KeysTextData.NAME.getLowerCaseName()
        } else {
            if (textData == TextDataModelName.SENDER_PHONE_NUMBER.getLowerCaseName())
                KeysTextData.NUMBER.getLowerCaseName()
            else textData
        }
    }
}
