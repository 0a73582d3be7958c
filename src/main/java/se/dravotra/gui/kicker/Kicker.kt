/*
 * A custom view hosting a small ball-juggling game: tapping the ball kicks it upward and scores a
 * point, and the score resets when the ball lands. Position and velocity are kept in
 * view-independent units, with x from 0 to 1 across and y from 0 at the top to 1 on the ground,
 * and drawPos maps them to pixels. Every onDraw advances the physics once and then calls
 * invalidate, so drawing and simulation run as one continuous loop. The best score lives in
 * SharedPreferences and is written on a new record and on detach.
 */
package se.dravotra.gui.kicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import se.dravotra.gui.Resources2

class Kicker: ImageView {
    val ball: Drawable
    val ballShadow: Drawable
    val groundShadow: Drawable
    val prefs: SharedPreferences
    var angle = 0F
    var lastDraw = 0L
    /**
     * Normalized position, where a y of 1 means the ball rests on the ground.
     */
    val pos = PointF(0F, 1F)
    /**
     * Added to pos once per physics step without dt scaling, while gravity adds to its y in
     * proportion to elapsed milliseconds.
     */
    val velocity = PointF(0.001F, 0F)
    /**
     * Rotation rate in degrees per millisecond, added to angle on each step.
     */
    var momentum = 0.01F
    var score = 0
    var highscore = 0
    val scorePaint = Paint()

    constructor(context: Context?): this(context, null)

    @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0): super(context, attrs, defStyleAttr, defStyleRes) {
        ball = ContextCompat.getDrawable(context!!, Resources2.DrawableIds.kicker)!!
        ballShadow = ContextCompat.getDrawable(context, Resources2.DrawableIds.ball_shadow)!!
        groundShadow = ContextCompat.getDrawable(context, Resources2.DrawableIds.ground_shadow)!!
        prefs = context.getSharedPreferences("kicker", Context.MODE_PRIVATE)
        scaleType = ScaleType.CENTER_CROP
        setWillNotDraw(false)
        scorePaint.apply {
            color = Color.WHITE
            textSize = context.resources.getDimension(Resources2.DimenIds.f500)
            setShadowLayer(textSize / 8, 2F, 2F, Color.BLACK)
        }
        loadScore()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        saveScore()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(event != null && event.action == MotionEvent.ACTION_DOWN) {
            val size = ballSize
            val (translateX, translateY) = translation
            val x = event.x - translateX
            val y = event.y - translateY
            val (ballX, ballY) = drawPos
            val scale = scale
            val distX = ballX - x
            val distY = ballY - y
            val dist = distX*distX + distY*distY
            val radius = size/2
            // Hit-tests against the ball's circle in the same translated coordinates onDraw uses,
            // comparing squared distances so no square root is needed.
            if(dist < radius*radius) {
                // A kick replaces the vertical velocity with -gravity*kickFrames, which is -0.054
                // per step, and pushes the ball sideways away from the touch. On a 1000-pixel
                // view, scale is 800, so a tap 50 pixels left of centre adds 0.0125 to both
                // velocity.x and momentum.
                velocity.y = -gravity*kickFrames
                velocity.x += 0.2F*distX/scale
                momentum += 0.2F*distX/scale
                score += 1
            }
            return true
        }
        return false
    }

    private val size: Float get() = Math.max(width, height).toFloat()
    private val ballSize: Float get() = size/5
    private val scale: Float get() = size - ballSize
    /**
     * Gives the pixel ball centre before the translation is applied. Both ranges leave out one
     * ball size, so the ball stays inside the view.
     */
    private val drawPos: Pair<Float, Float> get() {
        val size = ballSize
        return Pair(pos.x*(width-size), pos.y*(height-size))
    }

    private val translation: Pair<Float, Float>
        get() {
            val size = ballSize
            return Pair(size/2, 0F)
        }

    override fun onDraw(canvas: Canvas?) {
        if(null == canvas) return
        drawBackground(canvas)
        drawScore(canvas)
        canvas.save()
        updatePhysics()
        val size = ballSize
        val (translateX, translateY) = translation
        canvas.translate(translateX, translateY)
        // Draw using the views width/height
        val (ballX, ballY) = drawPos
        val radius = size/2
        val x = ballX - radius
        val y = ballY - radius
        // Draw ground shadow
        val height = (1 - pos.y)*size
        val shadowY = this.height - size + 0.45F*size - 0.2F*height
        val shadowX = x - height
        groundShadow.apply {
            // Fades the ground shadow as the ball rises, from opaque at pos.y 1 down to
            // transparent at 0.
            alpha = Math.max(Math.min((255*pos.y).toInt(), 255), 0)
            setBounds(
                    (shadowX - radius).toInt(), (shadowY - size/4).toInt(), (shadowX + 3*size/2).toInt(), (shadowY+size/4).toInt())
            draw(canvas)
        }

        // Draw the ball
        ball.apply {
            setBounds(x.toInt(), y.toInt(), (x + size).toInt(), (y + size).toInt())
            // Rotating around the ball centre and then back again leaves the ball shadow drawn
            // after it unrotated.
            canvas.rotate(angle, ballX, ballY)
            draw(canvas)
            canvas.rotate(-angle, ballX, ballY)
        }

        // Draw shadow above the ball
        ballShadow.apply {
            setBounds(
                    x.toInt(), y.toInt(), (x + size).toInt(), (y + size).toInt())
            draw(canvas)
        }

        canvas.restore()
        // Requests the next frame at once, so every drawn frame schedules another physics step.
        invalidate()
    }

    private fun drawScore(canvas: Canvas) {
        val x = width/22F
        var y = x + scorePaint.textSize*1.3F
        canvas.drawText(context.getString(Resources2.StringIds.kicker_score, score), x, y, scorePaint)
        if(highscore > 0) {
            y += scorePaint.textSize*1.3F
            val str = context.getString(Resources2.StringIds.kicker_hishscore, highscore)
            canvas.drawText(str, x, y, scorePaint)
        }
    }

    @SuppressLint("WrongCall")
    private fun drawBackground(canvas: Canvas?) {
        // Scales the image to the view width and shifts it up by half the overflow to centre it
        // vertically, then lets ImageView draw it. The second translate undoes the shift.
        val scale = width.toFloat()/drawable.intrinsicWidth
        var y = (drawable.intrinsicHeight*scale - height)/2
        canvas?.translate(0F, -y)
        super.onDraw(canvas)
        canvas?.translate(0F, y)
    }

    private fun updatePhysics() {
        val now = SystemClock.elapsedRealtime()
        if(0L == lastDraw)
            lastDraw = now
        // Elapsed time is capped at 100 ms so a long pause cannot add a huge gravity step. The
        // first frame yields 0 and returns early.
        var dt = Math.min(now - lastDraw, 100L)
        lastDraw = now

        if(0L == dt)
            return

        velocity.y += gravity*dt
        pos.offset(velocity.x, velocity.y)

        if(pos.x < 0) {
            pos.x = -pos.x
            velocity.x *= -wallBounce
        }

        if(pos.x > 1) {
            pos.x = 2 - pos.x
            velocity.x *= -wallBounce
        }

        // On a ground hit, the overshoot is reflected, 60% of vertical speed is lost, friction
        // slows sideways speed, and spin is blended toward it. Below a vertical speed of 0.005 the
        // ball is snapped to rest.
        if(pos.y > 1) {
            pos.y = 2 - pos.y
            velocity.y *= -groundBounce
            velocity.x *= friction
            momentum = (momentum + 20*velocity.x)/2
            if(Math.abs(velocity.y) < 0.005F) {
                velocity.y = 0F
                pos.y = 1F
            }
            // Landing ends the current run, so a run that beats the record is saved before score
            // resets.
            if(score > highscore) {
                highscore = score
                saveScore()
            }
            score = 0
        }

        angle += momentum*dt
    }

    private fun loadScore() {
        highscore = prefs.getInt("score", 0)
    }

    private fun saveScore() {
        prefs.edit().putInt("score", highscore).apply()
    }

    /**
     * Tuning values for the simulation. Gravity is per millisecond, and the bounce factors are the
     * fractions of speed kept after hitting a wall or the ground.
     */
    companion object {
        private var kickFrames = 300
        private var gravity = 0.00018F
        private var wallBounce = 0.5F
        private var groundBounce = 0.4F
        private var friction = 0.99F
    }
}
