/*
 * Shows a mixed list of section headings and notification rows in a RecyclerView. Callers pass the
 * whole list of NotificationCell values to setData, which replaces the adapter's own list. For
 * each position, getItemViewType maps the cell's subtype to a view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then casts the cell back and passes its fields to
 * the holder. NotificationViewHolder builds one styled sentence per notification type, with names
 * and amounts set in a medium font and the main text colour. It also sets a type icon and formats
 * the creation time according to the cell's flag.
 */
package me.dravezo.main.presentation.notifications

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import me.dravezo.core.domain.entity.Notification
import me.dravezo.core.extensions.dpToPixel
import me.dravezo.core.extensions.getColor
import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.presentation.widget.text.CustomTypefaceWithColorSpan
import me.dravezo.main.R
import me.dravezo.main.databinding.ItemMainNotificationCenterItemBinding
import me.dravezo.main.databinding.ItemMainNotificationCenterTitleBinding

class NotificationCenterAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType returns only these two values, so any other value that reaches
     * onCreateViewHolder throws.
     */
    companion object {
        private const val VIEW_TYPE_TITLE = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    /**
     * The adapter owns this list, and RecyclerView positions index straight into it. It should
     * change only through setData, which also tells the view that the data changed.
     */
    private val cells: ArrayList<NotificationCell> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // attachToRoot is false because RecyclerView adds the view itself. The parent is
            // passed only so the layout params declared in the XML are applied.
            VIEW_TYPE_TITLE -> TitleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_notification_center_title, parent, false)
            )
            VIEW_TYPE_ITEM -> NotificationViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_main_notification_center_item, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }

    /**
     * The casts hold because the holder class was chosen by getItemViewType for the same position,
     * so a Title cell always gets a TitleViewHolder. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> holder.bind((cells[position] as NotificationCell.Title).title)
            is NotificationViewHolder -> (cells[position] as NotificationCell.Item).let {
                holder.bind(it.notification, it.itIsEarlier)
            }
        }
    }

    override fun getItemCount(): Int = cells.size

    /**
     * No else branch is needed because the sealed class has only these two subclasses. Adding a
     * subclass forces a new branch here.
     */
    override fun getItemViewType(position: Int): Int = when (cells[position]) {
        is NotificationCell.Title -> VIEW_TYPE_TITLE
        is NotificationCell.Item -> VIEW_TYPE_ITEM
    }

    /**
     * The new elements are copied into cells, so later changes to the caller's list are not seen
     * until setData is called again. An empty list gives zero rows. notifyDataSetChanged rebinds
     * every visible row and plays no per-item animations.
     */
    fun setData(newCells: List<NotificationCell>) {
        cells.clear()
        cells.addAll(newCells)
        notifyDataSetChanged()
    }

    class TitleViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        private val binding = ItemMainNotificationCenterTitleBinding.bind(view)

        fun bind(title: String) {
            binding.title.text = title
        }
    }

    class NotificationViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        private val binding = ItemMainNotificationCenterItemBinding.bind(view)

        /**
         * Holders are reused across rows, so each branch sets the text, background and image.
         * Anything a branch left unset would still show the previous row's values.
         */
        fun bind(item: Notification, itIsEarlier: Boolean) {
            // The acting user's avatar is loaded for every type, including REWARD_CONFIRMED and
            // UNKNOWN, whose text does not mention that user.
            binding.authorAvatar.loadAvatar(item.actionUser.profile.imageUrl)

            // Looked up once per bind and shared by every highlighted part in the branches below.
            val fontRoboto = ResourcesCompat.getFont(itemView.context, R.font.roboto_medium)
            val fontColor = itemView.getColor(R.color.colorTextMain)

            when (item.type) {
                Notification.NotificationType.STAYLIST_VIEW -> {
                    // Each highlighted part gets its own new span object, because setting the same
                    // span object a second time on a Spannable moves it rather than adding a copy.
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the plain text appended next to a span
                    // outside its style. If staylist is null, the string template writes the word
                    // null.
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" watched your Staylist ")
                        .append(
                            "${item.staylist?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_eye)
                    // A padding of 8 is passed through dpToPixel, truncated by toInt, and applied
                    // to all four sides. Other branches use 10 or 9, so each icon gets its own
                    // inset.
                    binding.typeImage.updatePadding(
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt()
                    )
                }
                // Built the same way as the view branch; only the middle words, the icon and a
                // padding of 10 differ.
                Notification.NotificationType.STAYLIST_SAVE -> {
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" saved your Staylist ")
                        .append(
                            "${item.staylist?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_saved)
                    binding.typeImage.updatePadding(
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt()
                    )
                }
                // Built the same way as the view branch, with its own words and icon and the same
                // padding of 8.
                Notification.NotificationType.STAYLIST_SHARE -> {
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" shared your Staylist ")
                        .append(
                            "${item.staylist?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_share)
                    binding.typeImage.updatePadding(
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt(),
                        dpToPixel(8, itemView.context).toInt()
                    )
                }
                // Three highlighted parts: the user, the hotel title and the staylist title. Each
                // nullable title written through a template appears as null when missing.
                Notification.NotificationType.HOTEL_SAVE -> {
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" saved ")
                        .append(
                            "${item.hotel?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" from ")
                        .append(
                            "${item.staylist?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_hotel)
                    binding.typeImage.updatePadding(
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt(),
                        dpToPixel(10, itemView.context).toInt()
                    )
                }
                // In the reward templates the first dollar sign is literal, because a second $
                // cannot start an identifier. So a rewardAmount that prints as 25 shows as $25.
                // The newline puts the reward sentence on its own line.
                Notification.NotificationType.REWARD_FOR_STAYLIST_OWNER_CREATED -> {
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" booked stay from your Staylist ")
                        .append(
                            "${item.staylist?.title}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append("\n")
                        .append("Your reward is ")
                        .append(
                            "$${item.rewardAmount}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    // Uses the yellow background, unlike the neutral background of the staylist
                    // and hotel branches.
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon_yellow)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_cart)
                    binding.typeImage.updatePadding(
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt()
                    )
                }
                // Here the highlighted span covers both the amount and the words after it, not
                // just the number.
                Notification.NotificationType.REWARD_FOR_STAYLIST_BOOKER_CONFIRMED -> {
                    val text = SpannableStringBuilder()
                        .append(
                            "@${item.actionUser.username}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" stay accepted by the property. Your reward ")
                        .append(
                            "$${item.rewardAmount} credited to your balance",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    binding.text.text = text
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon_green)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_wallet)
                    binding.typeImage.updatePadding(
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt()
                    )
                }
                // No username is written for this type; only the amount is highlighted, between
                // two plain phrases.
                Notification.NotificationType.REWARD_CONFIRMED -> {
                    val text = SpannableStringBuilder()
                        .append("Your BrataVan Reward ")
                        .append(
                            "$${item.rewardAmount}",
                            CustomTypefaceWithColorSpan(fontRoboto, fontColor),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        .append(" is already available! To activate, enter your Profile in BrataVan app")
                    binding.text.text = text
                    // Shares the green background and wallet icon with the booker-confirmed
                    // branch, so both look the same apart from the text.
                    binding.typeImage.setBackgroundResource(R.drawable.main_bg_notification_icon_green)
                    binding.typeImage.setImageResource(R.drawable.ic_main_notification_wallet)
                    binding.typeImage.updatePadding(
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt(),
                        dpToPixel(9, itemView.context).toInt()
                    )
                }
                // Resource id 0 clears the background and image left over from the previous
                // binding of this holder. The padding is not touched.
                Notification.NotificationType.UNKNOWN -> {
                    binding.text.text = ""
                    binding.typeImage.setBackgroundResource(0)
                    binding.typeImage.setImageResource(0)
                }
            }
            // itIsEarlier chooses the pattern: true gives the full month name and a two-digit day
            // of month. false gives a 12-hour hour and minute with an AM/PM marker, so 15:07 shows
            // as 03:07 PM.
            if (itIsEarlier) {
                // Locale.ENGLISH fixes the month names and the AM/PM marker whatever the device
                // language is. A new formatter is built on every bind.
                val dateFormat = SimpleDateFormat("MMMM dd", Locale.ENGLISH)
                binding.time.text = dateFormat.format(item.createdAt)
            } else {
                val dateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
                binding.time.text = dateFormat.format(item.createdAt)
            }
        }
    }
}
