/*
 * Model for emoji preview; adds nothing to BaseModel.
 */
package cn.obrilia.comm.chat.model

import cn.obrilia.comm.base.imp.BaseModel

class PreviewEmojiModel : BaseModel() {

}
