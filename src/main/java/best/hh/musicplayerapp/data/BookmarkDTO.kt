package best.hh.musicplayerapp.data

import java.io.Serializable

/** A saved song; SharedHelper keeps them in preferences by the song's videoId. */
data class BookmarkDTO(val type: String, val songvideo: ContentData.Item) : Serializable
