/*
 * Kotlin extension helpers for Android views, text fields and theme resources, mostly used to show
 * or hide a view based on whether it has content. Most View and TextView helpers accept a nullable
 * receiver and return at once on null, so callers can pass views that may be absent.
 * setTextResOrHide resolves a string resource and hands off to setTextOrHide, and
 * setEventListenerAndVisibility combines setTextOrHide with setEventListener. The flag lookup
 * returns 0 for an unknown code, and setImageOrHide hides the image for 0, so the two can be
 * chained.
 */
@file:JvmName("ViewUtilsKt")

package se.dravotra.gui.utils

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import se.dravotra.gui.R

/**
 * A fresh TypedValue has data 0, so no style resource is applied and the attribute is read from
 * the current theme; getColor falls back to 0 when the attribute is not set.
 */
fun Context.getThemedColor(attr: Int): Int {
    val array = obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
    val value = array.getColor(0, 0)
    // The color is copied to a local before recycle, because the TypedArray must not be read after
    // it is recycled.
    array.recycle()
    return value
}

fun Context.getThemedDimenValue(attr: Int): Int {
    val array = obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
    // getDimensionPixelOffset truncates toward zero, so 12.7px becomes 12; the default 0 is
    // returned when the theme does not set the attribute.
    val value = array.getDimensionPixelOffset(0, 0)
    array.recycle()
    return value
}

/**
 * Scales by the display density without rounding, so 8dp on a density-2.0 screen gives 16f px;
 * callers convert to Int themselves.
 */
fun dpToPx(resources: Resources, dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

fun ImageView?.setImageOrHide(drawable: Int?) {
    this ?: return
    // Both null and non-positive ids hide the view, so a 0 from getCountryCodeId for an unknown
    // code results in GONE.
    if (drawable != null && drawable > 0) {
        setImageResource(drawable)
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

// Flag drawable for a country code, or 0 when the code is unknown.
fun getCountryCodeId(name: String): Int = when (name.toLowerCase()) {
    "abw" -> R.drawable.abw
    "afg" -> R.drawable.afg
    "ago" -> R.drawable.ago
    "aia" -> R.drawable.aia
    "ala" -> R.drawable.ala
    "alb" -> R.drawable.alb
    "and" -> R.drawable.and
    "ant" -> R.drawable.ant
    "are" -> R.drawable.are
    "arg" -> R.drawable.arg
    "arm" -> R.drawable.arm
    "asm" -> R.drawable.asm
    "ata" -> R.drawable.ata
    "atf" -> R.drawable.atf
    "atg" -> R.drawable.atg
    "aus" -> R.drawable.aus
    "aut" -> R.drawable.aut
    "aze" -> R.drawable.aze
    "bdi" -> R.drawable.bdi
    "bel" -> R.drawable.bel
    "ben" -> R.drawable.ben
    "bfa" -> R.drawable.bfa
    "bgd" -> R.drawable.bgd
    "bgr" -> R.drawable.bgr
    "bhr" -> R.drawable.bhr
    "bhs" -> R.drawable.bhs
    "bih" -> R.drawable.bih
    "blm" -> R.drawable.blm
    "blr" -> R.drawable.blr
    "blz" -> R.drawable.blz
    "bmu" -> R.drawable.bmu
    "bol" -> R.drawable.bol
    "bra" -> R.drawable.bra
    "brb" -> R.drawable.brb
    "brn" -> R.drawable.brn
    "btn" -> R.drawable.btn
    "bwa" -> R.drawable.bwa
    "caf" -> R.drawable.caf
    "can" -> R.drawable.can
    "cck" -> R.drawable.cck
    "che" -> R.drawable.che
    "chl" -> R.drawable.chl
    "chn" -> R.drawable.chn
    "civ" -> R.drawable.civ
    "cmr" -> R.drawable.cmr
    "cod" -> R.drawable.cod
    "cog" -> R.drawable.cog
    "cok" -> R.drawable.cok
    "col" -> R.drawable.col
    "cpv" -> R.drawable.cpv
    "cri" -> R.drawable.cri
    "cub" -> R.drawable.cub
    "cxr" -> R.drawable.cxr
    "cym" -> R.drawable.cym
    "cyp" -> R.drawable.cyp
    "cze" -> R.drawable.cze
    "deu" -> R.drawable.deu
    "dji" -> R.drawable.dji
    "dma" -> R.drawable.dma
    "dnk" -> R.drawable.dnk
    "dom" -> R.drawable.dom
    "dza" -> R.drawable.dza
    "ecu" -> R.drawable.ecu
    "egy" -> R.drawable.egy
    "eri" -> R.drawable.eri
    "esh" -> R.drawable.esh
    "esp" -> R.drawable.esp
    "est" -> R.drawable.est
    "eth" -> R.drawable.eth
    "fin" -> R.drawable.fin
    "fji" -> R.drawable.fji
    "flk" -> R.drawable.flk
    "fra" -> R.drawable.fra
    "fro" -> R.drawable.fro
    "fsm" -> R.drawable.fsm
    "gab" -> R.drawable.gab
    "gbr" -> R.drawable.gbr
    "geo" -> R.drawable.geo
    "ggy" -> R.drawable.ggy
    "gha" -> R.drawable.gha
    "gib" -> R.drawable.gib
    "gin" -> R.drawable.gin
    "gmb" -> R.drawable.gmb
    "gnb" -> R.drawable.gnb
    "gnq" -> R.drawable.gnq
    "grc" -> R.drawable.grc
    "grl" -> R.drawable.grl
    "grd" -> R.drawable.grd
    "gtm" -> R.drawable.gtm
    "gum" -> R.drawable.gum
    "guy" -> R.drawable.guy
    "hkg" -> R.drawable.hkg
    "hnd" -> R.drawable.hnd
    "hrv" -> R.drawable.hrv
    "hti" -> R.drawable.hti
    "hun" -> R.drawable.hun
    "idn" -> R.drawable.idn
    "imn" -> R.drawable.imn
    "ind" -> R.drawable.ind
    "irl" -> R.drawable.irl
    "irn" -> R.drawable.irn
    "irq" -> R.drawable.irq
    "isl" -> R.drawable.isl
    "isr" -> R.drawable.isr
    "ita" -> R.drawable.ita
    "jam" -> R.drawable.jam
    "jey" -> R.drawable.jey
    "jor" -> R.drawable.jor
    "jpn" -> R.drawable.jpn
    "kaz" -> R.drawable.kaz
    "ken" -> R.drawable.ken
    "kgz" -> R.drawable.kgz
    "khm" -> R.drawable.khm
    "kir" -> R.drawable.kir
    "kna" -> R.drawable.kna
    "kor" -> R.drawable.kor
    "kwt" -> R.drawable.kwt
    "lao" -> R.drawable.lao
    "lbn" -> R.drawable.lbn
    "lbr" -> R.drawable.lbr
    "lby" -> R.drawable.lby
    "lca" -> R.drawable.lca
    "lie" -> R.drawable.lie
    "lka" -> R.drawable.lka
    "lso" -> R.drawable.lso
    "ltu" -> R.drawable.ltu
    "lux" -> R.drawable.lux
    "lva" -> R.drawable.lva
    "mac" -> R.drawable.mac
    "maf" -> R.drawable.maf
    "mar" -> R.drawable.mar
    "mco" -> R.drawable.mco
    "mda" -> R.drawable.mda
    "mdg" -> R.drawable.mdg
    "mdv" -> R.drawable.mdv
    "mex" -> R.drawable.mex
    "mhl" -> R.drawable.mhl
    "mkd" -> R.drawable.mkd
    "mli" -> R.drawable.mli
    "mlt" -> R.drawable.mlt
    "mmr" -> R.drawable.mmr
    "mne" -> R.drawable.mne
    "mng" -> R.drawable.mng
    "mnp" -> R.drawable.mnp
    "moz" -> R.drawable.moz
    "mrt" -> R.drawable.mrt
    "msr" -> R.drawable.msr
    "mtq" -> R.drawable.mtq
    "mus" -> R.drawable.mus
    "mwi" -> R.drawable.mwi
    "mys" -> R.drawable.mys
    "myt" -> R.drawable.myt
    "nam" -> R.drawable.nam
    "ncl" -> R.drawable.ncl
    "ner" -> R.drawable.ner
    "nfk" -> R.drawable.nfk
    "nga" -> R.drawable.nga
    "nic" -> R.drawable.nic
    "nir" -> R.drawable.nir
    "niu" -> R.drawable.niu
    "nld" -> R.drawable.nld
    "nor" -> R.drawable.nor
    "npl" -> R.drawable.npl
    "nru" -> R.drawable.nru
    "nzl" -> R.drawable.nzl
    "omn" -> R.drawable.omn
    "pak" -> R.drawable.pak
    "pan" -> R.drawable.pan
    "pcn" -> R.drawable.pcn
    "per" -> R.drawable.per
    "phl" -> R.drawable.phl
    "plw" -> R.drawable.plw
    "png" -> R.drawable.png
    "pol" -> R.drawable.pol
    "pri" -> R.drawable.pri
    "prk" -> R.drawable.prk
    "prt" -> R.drawable.prt
    "pry" -> R.drawable.pry
    "pse" -> R.drawable.pse
    "pyf" -> R.drawable.pyf
    "qat" -> R.drawable.qat
    "rou" -> R.drawable.rou
    "rus" -> R.drawable.rus
    "rwa" -> R.drawable.rwa
    "sau" -> R.drawable.sau
    "sdn" -> R.drawable.sdn
    "sen" -> R.drawable.sen
    "sgp" -> R.drawable.sgp
    "sgs" -> R.drawable.sgs
    "shn" -> R.drawable.shn
    "slb" -> R.drawable.slb
    "sle" -> R.drawable.sle
    "slv" -> R.drawable.slv
    "smr" -> R.drawable.smr
    "som" -> R.drawable.som
    "srb" -> R.drawable.srb
    "stp" -> R.drawable.stp
    "sur" -> R.drawable.sur
    "svk" -> R.drawable.svk
    "svn" -> R.drawable.svn
    "swe" -> R.drawable.swe
    "swz" -> R.drawable.swz
    "syc" -> R.drawable.syc
    "syr" -> R.drawable.syr
    "tca" -> R.drawable.tca
    "tcd" -> R.drawable.tcd
    "tgo" -> R.drawable.tgo
    "tha" -> R.drawable.tha
    "tjk" -> R.drawable.tjk
    "tkl" -> R.drawable.tkl
    "tkm" -> R.drawable.tkm
    "tls" -> R.drawable.tls
    "ton" -> R.drawable.ton
    "tto" -> R.drawable.tto
    "tun" -> R.drawable.tun
    "tur" -> R.drawable.tur
    "tuv" -> R.drawable.tuv
    "twn" -> R.drawable.twn
    "tza" -> R.drawable.tza
    "uga" -> R.drawable.uga
    "ukr" -> R.drawable.ukr
    "ury" -> R.drawable.ury
    "usa" -> R.drawable.usa
    "uzb" -> R.drawable.uzb
    "vat" -> R.drawable.vat
    "vct" -> R.drawable.vct
    "ven" -> R.drawable.ven
    "vgb" -> R.drawable.vgb
    "vir" -> R.drawable.vir
    "vnm" -> R.drawable.vnm
    "vut" -> R.drawable.vut
    "wsm" -> R.drawable.wsm
    "yem" -> R.drawable.yem
    "zaf" -> R.drawable.zaf
    "zmb" -> R.drawable.zmb
    "zwe" -> R.drawable.zwe
    "wlf" -> R.drawable.wlf
    "ss" -> R.drawable.ss
    "cw" -> R.drawable.cw
    "ic" -> R.drawable.ic
    "int" -> R.drawable.flag_int
    "eng" -> R.drawable.eng
    "wal" -> R.drawable.wal
    "sco" -> R.drawable.sco
    "eu" -> R.drawable.eu
    else -> 0
}

fun TextView?.setTextResOrHide(stringRes: Int?) {
    this ?: return
    // A null or non-positive resource id becomes null text, which setTextOrHide treats as "hide".
    val text = stringRes?.let { if (it > 0) resources.getString(it) else null }
    setTextOrHide(text)
}

fun TextView?.setTextOrHide(text: CharSequence?) {
    this ?: return
    // The text is set even when it is null or empty, so stale text is cleared before the view is
    // hidden.
    setText(text)
    // An empty string hides the view just as null does; any non-empty text makes it VISIBLE again.
    visibility = if (text != null && text.isNotEmpty()) View.VISIBLE else View.GONE
}

fun View?.setVisibleOrGone(visibility: Boolean) {
    this ?: return
    // GONE removes the view from layout entirely, so siblings move into its space.
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

fun View?.setVisibleOrInvisible(visibility: Boolean) {
    this ?: return
    // INVISIBLE keeps the view's space in the layout, which avoids siblings shifting when it
    // toggles.
    this.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
}

fun View?.setHorizontalMarginRes(dimenRes: Int) {
    this ?: return
    val margin = layoutParams
    // Only MarginLayoutParams carry margins; with any other params type, or none, the call does
    // nothing.
    if (margin is ViewGroup.MarginLayoutParams) {
        margin.rightMargin = resources.getDimensionPixelSize(dimenRes)
        // Left is copied from right, so both sides get the same pixel value; getDimensionPixelSize
        // rounds, and a non-zero dimension gives at least 1px.
        margin.leftMargin = margin.rightMargin
    }
}

fun View?.setPaddingBottom(padding: Int) {
    this ?: return
    // Only the bottom value is replaced; the current left, top and right padding are passed back
    // unchanged.
    setPadding(paddingLeft, paddingTop, paddingRight, padding)
}

fun View?.setPaddingTop(padding: Int) {
    this ?: return
    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
}

fun View.getViewHeightBeforeLayout(): Int {
    // UNSPECIFIED in both directions lets the view report its natural size without parent limits,
    // so text that would wrap in a narrow parent can report a single-line height; this call
    // overwrites the view's measured size until the next layout pass.
    measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    return measuredHeight
}

fun TextView.setTextOrEmpty(text: String?) {
    // Null becomes an empty string, so the old text is cleared but visibility is left alone,
    // unlike setTextOrHide.
    setText(text ?: "")
}

fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The callback gets the whole current text after every edit; each call to this helper
            // adds another watcher rather than replacing one, so calling it twice runs both
            // callbacks.
            afterTextChanged.invoke(s.toString())
        }

        // Only the after-change event is forwarded; the other two TextWatcher methods are required
        // by the interface and do nothing.
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

/**
 * setOnEditorActionListener holds one listener, so this replaces any earlier editor-action handler
 * on the field.
 */
fun EditText.onRequiredActionTriggered(requiredActionId: Int, onActionTriggered: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        val triggered = actionId == requiredActionId
        if (triggered) onActionTriggered()
        // Returning true consumes only the matching action; for any other action id it returns
        // false, leaving the default handling such as moving focus in place.
        return@setOnEditorActionListener triggered
    }
}

/**
 * Visibility follows the text, but the click listener is attached either way, so it stays
 * registered while the view is hidden.
 */
fun TextView.setEventListenerAndVisibility(text: String?, onActionTriggered: (View) -> Unit) {
    setTextOrHide(text)
    // The callback receives this TextView itself, not the view passed to the click listener,
    // though for a click on this view they are the same object.
    setEventListener { onActionTriggered(this) }
}

fun View.setEventListener(onActionTriggered: () -> Unit) {
    // The clicked-view argument is dropped, and setOnClickListener replaces any earlier click
    // listener on the view.
    setOnClickListener { onActionTriggered() }
}
