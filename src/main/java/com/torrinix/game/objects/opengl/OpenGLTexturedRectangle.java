package com.torrinix.game.objects.opengl;

import com.torrinix.game.TextureManager;
import com.torrinix.game.holder.ColorRGBA;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws only the first fill group as plain triangles, textured when both a texture id and
 * coordinates exist.
 */
public class OpenGLTexturedRectangle extends OpenGLRectangle {

    public OpenGLTexturedRectangle(float width, float height, String mtl) {
        super(width, height, ColorRGBA.WHITE);
        // One (u, v) pair per rectangle vertex: the bottom corners get v = 1 and the top corners v
        // = 0.
        float textures[] = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        setTextureCoordinates(textures);
        // This must follow the super constructor, because the holder ignores it while it has no
        // fill indices.
        structure.setTexture(mtl);
    }

    /**
     *
     * Texture Coordinate Method
     *
     * The texture is mapped onto the object by associating each vertex with a texture coordinate in
     * a separate plane. The plane has only 2 dimensions, so it is necessary to specify only an x and
     * y coordinate for each vertex. By convention, the x and y coordinates are called u and v,
     * respectively.
     *
     */
    public void setTextureCoordinates(float textures[])
    {
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(textures.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());

        FloatBuffer mTextureBuffer = byteBuf.asFloatBuffer();
        mTextureBuffer.put(textures);
        mTextureBuffer.position(0);

        structure.setTextureBuffer(mTextureBuffer);
    }

    @Override
    public void draw(GL10 gl)
    {
    	// Counter-clockwise winding.
    	gl.glFrontFace(GL10.GL_CCW);
    	// Enable face culling.
    	gl.glEnable(GL10.GL_CULL_FACE);
    	// What faces to remove with the face culling.
    	gl.glCullFace(GL10.GL_BACK);
    	// Enabled the vertices buffer for writing and to be used during rendering.
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    	
    	// Specifies the location and data format of an array of vertex
    	// coordinates to use when rendering.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, structure.getVerticesBuffer());

        gl.glTranslatef(position.getX(), position.getY(), position.getZ());
        gl.glRotatef(angleX, 1f, 0f, 0f);
        gl.glRotatef(angleY, 0f, 1f, 0f);
        gl.glRotatef(angleZ, 0f, 0f, 1f);

        int mTextureId = TextureManager.instance().getTextureId(gl, structure.getTexture(0));
        FloatBuffer mTextureBuffer = structure.getTextureBuffer();

        // Texturing is enabled only when both a texture id and coordinates exist.
        if(mTextureId != -1 && mTextureBuffer != null) {

            // Enable the texture state
            gl.glEnable(GL10.GL_TEXTURE_2D);

            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
            gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
        }

        // The six indices of group 0 give two triangles.
        gl.glDrawElements(GL10.GL_TRIANGLES, structure.getNumOfIndicesFill(0), GL10.GL_UNSIGNED_SHORT, structure.getIndicesBufferFill(0));

        if(mTextureId != -1 && mTextureBuffer != null) {

            // Disable the client state before leaving
            gl.glDisable(GL10.GL_TEXTURE_2D);
            // Switched off again so later untextured drawing is not affected; the vertex array
            // state stays enabled.
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }

    }
}
