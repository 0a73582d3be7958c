/*
 * Builds the list row for a deposit card. It gives the row a view type, inflates its layout, and
 * creates a ViewHolder that hands the row's views and model to the injected
 * DepositMoneyViewBinder. The binder reports pay button outcomes back through a listener. That
 * listener tags the send button with a PayButtonFunctionName and then routes the button through
 * the holder's own click handling. DepositMoneyItem wraps the data and derives its id from the
 * deposit method.
 */
package se.dravotra.baseapplication.depositmoney.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.depositmoney.DepositMoneyData
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.depositmoney.DepositMoneyViewBinder
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListItemBuilder
import se.dravotra.gui.lists.GroupListViewHolder
import se.dravotra.gui.utils.setVisibleOrGone

class BuilderListItemDepositMoneyCard(private val depositMoneyUIBinder: DepositMoneyViewBinder) : GroupListItemBuilder() {

	/**
	 * Every row built here shares one view type, taken from the hash code of the item class.
	 */
	override fun getViewType(): Int = DepositMoneyItem::class.java.hashCode()


	/**
	 * Inflating with attachToRoot false leaves attaching the row to the list itself.
	 */
	override fun createView(context: Context, group: ViewGroup?): View =
			LayoutInflater.from(context).inflate(R.layout.list_item_depositmoney_card, group, false)


	/**
	 * The builder's generic click listener is cast to the typed listener this holder expects, and
	 * a null listener stays null.
	 */
	override fun createViewHolder(itemView: View): ViewHolder =
			ViewHolder(itemView, itemClickListener as GroupListAdapter.OnItemClickListener<GroupListViewHolder<DepositMoneyItem, DepositMoneyData>>?)

	/**
	 * These values are stored as the send button's tag, so a click handler reading the tag can
	 * tell which pay button state caused the click.
	 */
	internal enum class PayButtonFunctionName {
		DEPOSIT_LIMITS_INCOMPLETE,
		DEPOSIT_AMOUNT_TOO_HIGH,
		CONTINUE_WITH_DEPOSIT,
		UNDEFINED
	}

	inner class ViewHolder(itemView: View, clickListener: GroupListAdapter.OnItemClickListener<GroupListViewHolder<DepositMoneyItem, DepositMoneyData>>?) : GroupListViewHolder<DepositMoneyItem, DepositMoneyData>(itemView, clickListener) {

		private val sendButtonListener: DepositMoneyViewBinder.PayButtonListener

		init {
			this.itemView.setOnClickListener(this)
			// Each callback sets the button's tag first and only then calls onClick, so the tag is
			// already current when the click is handled.
			this.sendButtonListener = object : DepositMoneyViewBinder.PayButtonListener {
				override fun onLimitReached() {
					itemView.findViewById<TextView>(R.id.depositmoney_send_button).tag = PayButtonFunctionName.DEPOSIT_LIMITS_INCOMPLETE
					onClick(itemView.findViewById<TextView>(R.id.depositmoney_send_button))
				}

				override fun onAmountExceedsLimit(givenAmount: Double) {
					itemView.findViewById<TextView>(R.id.depositmoney_send_button).tag = PayButtonFunctionName.DEPOSIT_AMOUNT_TOO_HIGH
					onClick(itemView.findViewById<TextView>(R.id.depositmoney_send_button))
				}

				override fun onWarningCleared() {
					itemView.findViewById<TextView>(R.id.depositmoney_send_button).tag = PayButtonFunctionName.CONTINUE_WITH_DEPOSIT
					onClick(itemView.findViewById<TextView>(R.id.depositmoney_send_button))
				}
			}

		}

		override fun bind(dataHolder: DepositMoneyItem, position: Int, oldData: DepositMoneyItem?) {
			val model = dataHolder.model

			// The last argument is false here, while QuickDepositFragment passes true to the same
			// binder.
			depositMoneyUIBinder.bind(itemView.findViewById<ImageView>(R.id.deposit_method_icon),
					itemView.findViewById<TextView>(R.id.depositmoney_phonenumber_text),
					itemView.findViewById<TextView>(R.id.depositmoney_cardnumber_text),
					itemView.findViewById<ViewGroup>(R.id.depositmoney_close_to_limit_container),
					itemView.findViewById<TextView>(R.id.depositmoney_send_button),
					itemView.findViewById<EditText>(R.id.depositmoney_enter_amount),
					model,
					sendButtonListener,
					false)

			val method = model.depositMethod
			when (method) {
				DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> {
					// This runs after the binder's bind, so for bank cards the label replaces
					// whatever the binder wrote to the phone number text.
					itemView.findViewById<TextView>(R.id.depositmoney_phonenumber_text).text = itemView.context.getString(R.string.depositcard_bankcard_label)
					itemView.findViewById<View>(R.id.depositmoney_removecard_button).visibility = View.VISIBLE
					itemView.findViewById<View>(R.id.depositmoney_removecard_button)?.run {
						// The button shows only when a card number exists and the card is active.
						// For example, an empty card number hides it even when isActive is true.
						setVisibleOrGone(model.cardPaymentData.cardnumber.isNotEmpty() && model.cardPaymentData.isActive)
						setOnClickListener(this@ViewHolder)
					}
				}
				// Swish rows hide the card number and the remove card button, and any other method
				// keeps what the binder set.
				DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> {
					itemView.findViewById<TextView>(R.id.depositmoney_cardnumber_text).visibility = View.GONE
					itemView.findViewById<View>(R.id.depositmoney_removecard_button).visibility = View.GONE
				}
				else -> {
				}
			}
			// Switch payment clicks go to the same holder click handler as the whole row.
			itemView.findViewById<View>(R.id.depositmoney_switchpayment_button).setOnClickListener(this)
		}
	}

	class DepositMoneyItem(private val depositMoneyData: DepositMoneyData) : GroupListAdapter.DataHolder<DepositMoneyData>(depositMoneyData) {
		override fun getId(): String = key
		/**
		 * This never reports a match, so any comparison sees the item as changed.
		 */
		override fun isSameAs(obj: GroupListAdapter.DataHolder<DepositMoneyData>): Boolean {
			return false //Always consider it different.
		}

		/**
		 * The key is "DepositMoneyCard" followed by the method's string form, so there is one id
		 * per deposit method and two items with the same method share an id.
		 */
		val key get() = "DepositMoneyCard${depositMoneyData.depositMethod}"
	}

	companion object

}
