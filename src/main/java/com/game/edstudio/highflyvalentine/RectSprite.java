/*
 * Builds a flat rectangle centred on the origin, spanning plus and minus halfWidth and halfHeight,
 * as a textured Sprite quad.
 */
package com.game.edstudio.highflyvalentine;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RectSprite extends Sprite {
   public float halfWidth;
   public float halfHeight;

   public RectSprite() {
      this(1.0F, 1.0F);
   }

   public RectSprite(float halfWidth, float halfHeight) {
      this.halfWidth = halfWidth;
      this.halfHeight = halfHeight;
      short[] indices = new short[]{0, 1, 2, 1, 3, 2};
      // Corners go bottom-left, bottom-right, top-left, top-right; indices 0,1,2 and 1,3,2 wind
      // counter-clockwise, so Sprite's back-face culling keeps both triangles.
      float[] vertices = new float[]{-this.halfWidth, -this.halfHeight, 0.0F, this.halfWidth, -this.halfHeight, 0.0F, -this.halfWidth, this.halfHeight, 0.0F, this.halfWidth, this.halfHeight, 0.0F};
      this.setIndices(indices);
      ByteBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4);
      buffer.order(ByteOrder.nativeOrder());
      this.vertexBuffer = buffer.asFloatBuffer();
      this.vertexBuffer.put(vertices);
      ((Buffer) this.vertexBuffer).position(0);
      // t is 1 at the bottom corners and 0 at the top, so the bitmap's first row lands on the top
      // edge.
      float[] texCoords = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
      this.setTexCoords(texCoords);
   }
}
