/*
 * Gson maps a response of ten emoji lists, each read from a JSON key that is a category name such
 * as "Smileys & Emotion". mapToDomain turns it into the domain entity of the same simple name by
 * converting every Emoji in every list.
 */
package me.dravezo.core.data.model.response

import com.google.gson.annotations.SerializedName

data class EmojiCategories(
    @SerializedName("Popular")
    val popular: List<Emoji>,
    @SerializedName("Smileys & Emotion")
    val smiles: List<Emoji>,
    @SerializedName("People & Body")
    val peoples: List<Emoji>,
    @SerializedName("Animals & Nature")
    val animalsNature: List<Emoji>,
    @SerializedName("Food & Drink")
    val foodDrink: List<Emoji>,
    @SerializedName("Travel & Places")
    val travel: List<Emoji>,
    @SerializedName("Activities")
    val activities: List<Emoji>,
    @SerializedName("Objects")
    val objects: List<Emoji>,
    @SerializedName("Symbols")
    val symbols: List<Emoji>,
    @SerializedName("Flags")
    val flags: List<Emoji>
) {
    /**
     * The domain class is fully qualified because it shares its simple name with this class. Each
     * list is mapped element by element through Emoji.mapToDomain, so each list keeps its order
     * and length.
     */
    fun mapToDomain() = me.dravezo.core.domain.entity.EmojiCategories(
        popular = popular.map { it.mapToDomain() },
        smiles = smiles.map { it.mapToDomain() },
        peoples = peoples.map { it.mapToDomain() },
        animalsNature = animalsNature.map { it.mapToDomain() },
        foodDrink = foodDrink.map { it.mapToDomain() },
        travel = travel.map { it.mapToDomain() },
        activities = activities.map { it.mapToDomain() },
        objects = objects.map { it.mapToDomain() },
        symbols = symbols.map { it.mapToDomain() },
        flags = flags.map { it.mapToDomain() }
    )
}
