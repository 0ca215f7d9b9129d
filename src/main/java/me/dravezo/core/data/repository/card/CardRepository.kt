/*
 * Turns card input into payment aliases and saves a card. tokenizeCard builds an XML alias request
 * with one alias block for each non-empty input, the card number before the CVC, and posts it
 * through datatransApi. It then walks the reply down to its body element and collects one
 * PciResponse for each alias element, in document order. That count and order decide how the
 * result is built. addPaymentMethod runs separately: it reorders the expiry date, sends it through
 * userApi and maps the reply to a UserCard.
 */
package me.dravezo.core.data.repository.card

import android.util.Xml
import me.dravezo.core.data.model.response.PciResponse
import me.dravezo.core.data.networking.DatatransApi
import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.domain.entity.TokenizedCardData
import me.dravezo.core.domain.entity.UserCard
import okhttp3.MediaType
import okhttp3.RequestBody
import org.xmlpull.v1.XmlPullParser
import java.io.ByteArrayInputStream
import java.io.IOException

class CardRepository(
    private val userApi: UserApi,
    private val datatransApi: DatatransApi
) {
    suspend fun addPaymentMethod(
        tokenizedCard: String, maskedCard: String, expireDate: String, cardholderName: String,
        provider: String, city: String, address: String
    ): UserCard {
        // Expects "MM/YY" with optional spaces: "12 / 27" gives month "12" and year "27", so
        // reverseDate is "27-12". Input without a slash has no second part, so the destructuring
        // throws IndexOutOfBoundsException.
        val (month, year) = expireDate.replace(" ", "").split("/")
        val reverseDate = "$year-$month"

        val response = userApi.addPaymentMethod(
            tokenizedCard, maskedCard, reverseDate,
            cardholderName, provider, city, address
        )
        return response.data.mapToDomain()
    }

    /**
     * An empty cvc adds no CVV block, so only the card alias is requested.
     */
    suspend fun tokenizeCard(card: String) = tokenizeCard(card, "")

    suspend fun tokenizeCard(card: String, cvc: String): TokenizedCardData {
        val xml = StringBuilder(
            """<?xml version="1.0" encoding="UTF-8"?>
<aliasCCService version="1">
<body merchantId="YOUR_MERCHANT_ID">"""
        )
        if (card.isNotEmpty()) {
            xml.append(
                """<alias>
<request>
<cardno>${card.escapeXml()}</cardno>
</request>
</alias>"""
            )
        }
        if (cvc.isNotEmpty()) {
            xml.append(
                """<alias>
<request>
<cvv>${cvc.escapeXml()}</cvv>
</request>
</alias>"""
            )
        }
        xml.append(
            """</body>
</aliasCCService>"""
        )

        // The body is built from the whole string, so the request carries one alias block for each
        // non-empty argument.
        val body = RequestBody.create(MediaType.parse("text/xml"), xml.toString())
        val responseBody = datatransApi.tokenizeCard(body)
        val str = responseBody.string()

        var inputStream = ByteArrayInputStream(str.toByteArray(charset("UTF-8")));

        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(inputStream, null)
        // The first nextTag reaches the root start tag and the second reaches its first child.
        // require throws unless that child is the body start tag.
        parser.nextTag()
        parser.nextTag()
        parser.require(XmlPullParser.START_TAG, null, "body")

        val parsed = parse(parser)
        // The casts assume the card alias comes first, matching the request order. When both
        // inputs are empty, no block is sent and control ends at the IOException.
        return if (card.isNotEmpty() && cvc.isNotEmpty() && parsed.size == 2) {
            TokenizedCardData(
                aliasCC = (parsed[0] as PciResponse.CardAlias).aliasCC,
                maskedCC = (parsed[0] as PciResponse.CardAlias).maskedCC,
                aliasCVV = (parsed[1] as PciResponse.CVVAlias).aliasCVV
            )
        } else {
            if (card.isNotEmpty() && cvc.isEmpty() && parsed.size == 1) {
                TokenizedCardData(
                    aliasCC = (parsed[0] as PciResponse.CardAlias).aliasCC,
                    maskedCC = (parsed[0] as PciResponse.CardAlias).maskedCC,
                    aliasCVV = null
                )
            } else {
                if (card.isEmpty() && cvc.isNotEmpty()) {
                    TokenizedCardData("", "", (parsed[0] as PciResponse.CVVAlias).aliasCVV)
                } else {
                    throw IOException("Error while reading xml")
                }
            }
        }
    }

    /**
     * "&" is replaced first so the entities added afterwards keep their own ampersands: "<"
     * becomes "&lt;", not "&amp;lt;".
     */
    private fun String.escapeXml(): String =
        replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")

    /**
     * Runs from the body start tag to the end of the document. Each start tag named alias adds one
     * entry, and any other start tag is skipped together with its subtree.
     */
    private fun parse(parser: XmlPullParser): MutableList<PciResponse> {
        val entries = mutableListOf<PciResponse>()
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            parser.next()
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }
            when {
                parser.name == "alias" -> entries.add(parseAlias(parser))
                else -> skip(parser)
            }
        }
        return entries
    }

    private fun parseAlias(parser: XmlPullParser): PciResponse {
        // check throws IllegalStateException unless the attribute is exactly "response", including
        // when it is absent.
        val aliasStatus = parser.getAttributeValue(null, "aliasStatus")
        check(aliasStatus == "response") { "Invalid aliasStatus" }

        while (parser.next() != XmlPullParser.END_TAG) {
            val name = parser.name
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            // Returns on the first response child. The rest of the alias element stays unread, and
            // parse walks past it.
            return when (name) {
                "response" -> parseResponse(parser)
                else -> {
                    skip(parser)
                    continue
                }
            }
        }

        throw RuntimeException("Invalid block <alias>, response not found")
    }

    private fun parseResponse(parser: XmlPullParser): PciResponse {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.eventType != XmlPullParser.START_TAG) {
                continue
            }

            when (parser.name) {
                "aliasCC" -> {
                    // readText consumes the alias text and moves on to the aliasCC end tag.
                    val aliasCC = readText(parser)
                    // step forward to the text of the masked card number
                    parser.nextTag()
                    // Depends on the reply having a fixed number of events at this point. If the
                    // spacing or element order differs, readText picks up some other text.
                    parser.next()
                    parser.next()
                    parser.next()
                    parser.next()
                    val maskedCc = readText(parser)
                    return PciResponse.CardAlias(aliasCC, maskedCc)
                }
                "aliasCVV" -> {
                    val aliasCVV = readText(parser)
                    return PciResponse.CVVAlias(aliasCVV)
                }
                else -> {
                    skip(parser)
                    continue
                }
            }
        }

        throw RuntimeException("Invalid block <response>")
    }

    /**
     * Yields "" when the next event is not text, such as an empty element, and leaves the parser
     * on that event. After text, nextTag moves to the end tag.
     */
    private fun readText(parser: XmlPullParser): String {
        var result = ""
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    private fun skip(parser: XmlPullParser) {
        // The parser must be on a start tag. Depth counts nesting until the matching end tag, and
        // the parser is left on that tag.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
