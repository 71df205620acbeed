/*
 * Holds one quad's vertex, index and texture-coordinate data in direct, native-order buffers and
 * draws it with the fixed-function OpenGL ES 1.0 pipeline. A subclass such as RectSprite fills
 * vertexBuffer and calls setIndices and setTexCoords once. setIndices has to run before any draw,
 * because until then indexCount is -1 and indexBuffer is null. setBitmap only records a bitmap,
 * and the next draw call uploads it as a texture. The three draw methods share the same set-up and
 * tear-down and differ only in the transform applied before glDrawElements.
 */
package com.game.edstudio.highflyvalentine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Sprite {
    public SpriteId parent;
    private FloatBuffer texCoordBuffer;
    private Bitmap bitmap;
    /**
     * Subclasses fill it with three packed floats (x, y, z) per vertex, because glVertexPointer
     * reads it with a stride of 0.
     */
    public FloatBuffer vertexBuffer = null;
    private ShortBuffer indexBuffer = null;
    /**
     * -1 means no GL texture exists yet, so the draw methods skip texturing and loadTexture skips
     * the delete.
     */
    private int textureId = -1;
    /**
     * Set by setBitmap and cleared after the upload in a draw method, so GL calls are made only
     * from the draw path, which has the GL10 context.
     */
    private boolean textureDirty = false;
    /**
     * Stays -1 until setIndices fixes it at 6.
     */
    private int indexCount = -1;
    private final float[] color = new float[]{1.0F, 1.0F, 1.0F, 1.0F};
    private FloatBuffer colorBuffer = null;
    /**
     * translateY and translateX are applied by draw and drawScaled, but drawTranslated ignores
     * them. setTranslation sets both at once.
     */
    public float translateY = 0.0F;
    public float translateX = 0.0F;
    public float offsetY = 0.0F;
    public float velocityY = 0.0F;
    public int flags = 0;

    /**
     * Rounds up to a power of two. It spreads the highest set bit of value - 1 into every lower
     * bit, using shifts of 1, 2, 4, 8 and 16 to cover all 32 bits, and then adds one. For example,
     * 100 gives 99 = 0b1100011, which spreads to 127 and returns 128, while 64 stays 64. An input
     * of 0 gives -1, which spreads to -1 and returns 0. Values above 2^30 overflow to a negative
     * result.
     */
    private static int nextPowerOfTwo(int value) {
        int result = value - 1;

        for(int shift = 1; shift < 32; shift <<= 1) {
            result |= result >> shift;
        }

        return result + 1;
    }

    /**
     * Returns a filtered copy stretched so that each side is the next power of two: 100x60 becomes
     * 128x64. The aspect ratio is not kept, but texture coordinates from 0 to 1 still show the
     * whole image on the quad.
     */
    private static Bitmap scaleToPowerOfTwo(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        width = nextPowerOfTwo(width);
        height = nextPowerOfTwo(height);
        Matrix matrix = new Matrix();
        matrix.postScale((float)width / (float)source.getWidth(), (float)height / (float)source.getHeight());
        matrix.postRotate(0.0F);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public Sprite() {
    }

    // Creates a GL texture from the bitmap, scaled up to power-of-two dimensions.
    private void loadTexture(GL10 gl) {
        int[] textures = new int[1];
        // A new bitmap replaces the texture of the old one.
        if(this.textureId != -1) {
            gl.glDeleteTextures(1, new int[]{this.textureId}, 0);
        }
        // The new id is bound first, so the parameter calls below apply to this texture.
        gl.glGenTextures(1, textures, 0);
        this.textureId = textures[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        // Blending is turned on here and the draw methods never turn it off, so it stays on for
        // everything drawn afterwards.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // REPLACE takes the texel colour and alpha as they are, so a colour array does not tint a
        // textured sprite.
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
        // From here on, the field holds the scaled copy rather than the bitmap the caller passed
        // in.
        this.bitmap = scaleToPowerOfTwo(this.bitmap);
        // Uploads mip level 0 into the bound texture. No other levels are needed, because the min
        // filter is LINEAR without mipmaps.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
    }

    final void setTranslation(float x, float y) {
        this.translateX = x;
        this.translateY = y;
    }

    /**
     * No GL work is done here. The upload waits for the next draw, drawScaled or drawTranslated
     * call, which has the GL10 context. Two calls before a draw upload only the second bitmap.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.textureDirty = true;
    }

    /**
     * Pushes the model-view matrix, sets up the arrays, moves by translateX and translateY and
     * draws indexCount indices as triangles. It then switches off the states it enabled and pops
     * the matrix, so the next sprite starts from the caller's transform.
     */
    public void draw(GL10 gl) {
        gl.glPushMatrix();
        // Counter-clockwise triangles are front faces and back faces are culled, so a subclass
        // that winds its triangles clockwise draws nothing.
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        if(this.colorBuffer != null) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
        }

        // The pending bitmap is uploaded before the texture check below, so a sprite is textured
        // on the same call that first gives it a bitmap.
        if(this.textureDirty) {
            this.loadTexture(gl);
            this.textureDirty = false;
        }

        // Texturing needs both a texture and coordinates. Without setTexCoords the quad is drawn
        // untextured.
        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        }

        gl.glTranslatef(0.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 1.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 1.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glTranslatef(this.translateX, this.translateY, 0.0F);
        gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }

        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glPopMatrix();
    }

    /**
     * Runs the same steps as draw, with a uniform x/y scale added in front of the stored
     * translation.
     */
    public final void drawScaled(GL10 gl, float scale) {
        gl.glPushMatrix();
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        if(this.colorBuffer != null) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
        }

        if(this.textureDirty) {
            this.loadTexture(gl);
            this.textureDirty = false;
        }

        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        }

        gl.glTranslatef(0.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 1.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 1.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        // The scale comes before the translation, so translateX and translateY are scaled too.
        // With scale 2 and translateX 0.5, the centre lands at x 1.0 and the quad doubles in size.
        // z is scaled by 0, which flattens the quad onto z = 0.
        gl.glScalef(scale, scale, 0.0F);
        gl.glTranslatef(this.translateX, this.translateY, 0.0F);
        gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }

        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glPopMatrix();
    }

    /**
     * Runs the same steps as draw but moves by the given x and y instead of the stored
     * translation, so one sprite can be drawn at several places in a frame without changing its
     * fields.
     */
    public final void drawTranslated(GL10 gl, float x, float y) {
        gl.glPushMatrix();
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, this.vertexBuffer);
        if(this.colorBuffer != null) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, this.colorBuffer);
        }

        if(this.textureDirty) {
            this.loadTexture(gl);
            this.textureDirty = false;
        }

        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, this.texCoordBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureId);
        }

        gl.glTranslatef(0.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 1.0F, 0.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 1.0F, 0.0F);
        gl.glRotatef(0.0F, 0.0F, 0.0F, 1.0F);
        gl.glTranslatef(x, y, 0.0F);
        gl.glDrawElements(GL10.GL_TRIANGLES, this.indexCount, GL10.GL_UNSIGNED_SHORT, this.indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        if(this.textureId != -1 && this.texCoordBuffer != null) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }

        gl.glDisable(GL10.GL_CULL_FACE);
        gl.glPopMatrix();
    }

    // Sized for one quad: 4 texture coordinate pairs.
    protected final void setTexCoords(float[] texCoords) {
        // 32 bytes hold 8 floats. A longer array makes put throw a BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocateDirect(32);
        buffer.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = buffer.asFloatBuffer();
        // put leaves the position after the last float. It is reset to 0 next because GL reads
        // from the current position.
        this.texCoordBuffer.put(texCoords);
        ((Buffer) this.texCoordBuffer).position(0);
    }

    // Sized for one quad: 2 triangles, 6 indices.
    protected final void setIndices(short[] indices) {
        // 12 bytes hold 6 shorts. More indices overflow the buffer.
        ByteBuffer buffer = ByteBuffer.allocateDirect(12);
        buffer.order(ByteOrder.nativeOrder());
        this.indexBuffer = buffer.asShortBuffer();
        this.indexBuffer.put(indices);
        ((Buffer) this.indexBuffer).position(0);
        // The count is fixed at 6 rather than taken from the array. A shorter array leaves zeroed
        // entries, which glDrawElements reads as vertex 0.
        this.indexCount = 6;
    }
}
