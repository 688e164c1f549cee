package com.torrinix.game.objects.opengl;

import android.util.Log;

import com.torrinix.game.holder.ColorRGBA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The structure component is used with an object component. It uniquely defines the structure
 * of an object.
 */
public class OpenGLStructureHolder {

	protected ShortBuffer[] indicesBufferLine;
	protected ShortBuffer[] indicesBufferFill;
	protected FloatBuffer texturesBuffer;
	protected FloatBuffer verticesBuffer;

	protected short[][] indicesLine;
	protected short[][] indicesFill;

	// Bounding box corners
	protected float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
	protected float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
	protected float minZ = Float.MAX_VALUE;
	protected float maxZ = -Float.MAX_VALUE;

	protected float[] vertices;

	protected ColorRGBA lineColor;
	protected ColorRGBA[] flatColor = new ColorRGBA[0];

	protected String[] textures = new String[0];

	public OpenGLStructureHolder() {}

	/**
	 * Keeps the given arrays as they are. Builds one direct, native-order buffer per index group,
	 * plus the vertex and texture buffers for GL.
	 */
	protected void createGraphic(float[] verticesTemp, short[][] indicesLine, short[][] indicesFill, float[] textureCoords, String[] textures) {
		this.vertices = verticesTemp;
		this.indicesLine = indicesLine;
		this.indicesFill = indicesFill;
		this.textures = textures;

		indicesBufferLine = new ShortBuffer[indicesLine.length];

		for (int i = 0; i < indicesLine.length; i++) {

			// short is 2 bytes, therefore we multiply the number if
			// vertices with 2.
			ByteBuffer ibb = ByteBuffer.allocateDirect(indicesLine[i].length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indicesBufferLine[i] = ibb.asShortBuffer();
			indicesBufferLine[i].put(indicesLine[i]);
			indicesBufferLine[i].position(0);
		}

		indicesBufferFill = new ShortBuffer[indicesFill.length];
		for (int i = 0; i < indicesFill.length; i++) {

			// Same layout as the line buffers: 2 bytes per short, so 6 indices take 12 bytes.
			ByteBuffer ibb = ByteBuffer.allocateDirect(indicesFill[i].length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indicesBufferFill[i] = ibb.asShortBuffer();
			indicesBufferFill[i].put(indicesFill[i]);
			indicesBufferFill[i].position(0);
		}

		// a float is 4 bytes, therefore we multiply the number if
		// vertices with 4.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		verticesBuffer = vbb.asFloatBuffer();
		verticesBuffer.put(vertices);
		verticesBuffer.position(0);
		
		// set textures
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(textureCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer mTextureBuffer = byteBuf.asFloatBuffer();
		mTextureBuffer.put(textureCoords);
		mTextureBuffer.position(0);
		// Replaces any texture coordinate buffer set earlier.
		setTextureBuffer(mTextureBuffer);
	}
	
	public boolean isOnXYZ(float x, float y, float z) {
		// Always reports no hit.
		return false;
	}
	

	public ShortBuffer[] getIndicesBufferLine() {
		return indicesBufferLine;
	}

	/**
	 * The array and the buffers must match group for group; see setIndicesFill.
	 */
	public void setIndicesLine(short[][] indices, ShortBuffer[] indicesBuffer) {
		this.indicesLine = indices;
		this.indicesBufferLine = indicesBuffer;
	}
	
	public int getNumOfIndicesLine(int i) {
		return indicesLine[i].length;
	}

	public ShortBuffer[] getIndicesBufferFill() {
		return indicesBufferFill;
	}

	/**
	 * Counts come from the arrays and data from the buffers, so both must describe the same
	 * groups.
	 */
	public void setIndicesFill(short[][] indices, ShortBuffer[] indicesBuffer) {
		this.indicesFill = indices;
		this.indicesBufferFill = indicesBuffer;
	}

	public int getNumOfIndicesFill(int i) {
		return indicesFill[i].length;
	}

	public ShortBuffer getIndicesBufferFill(int i) {
		return indicesBufferFill[i];
	}

	public void setTextureBuffer(FloatBuffer mTextureBuffer) {
		this.texturesBuffer = mTextureBuffer;
	}

	public FloatBuffer getTextureBuffer() {
		return texturesBuffer;
	}


	/**
	 * Load the structure file
	 * @param stream
	 */
	
	public OpenGLStructureHolder(InputStream stream) {

		// for each line
		// if line starts with 'v ' then its a vertice, store them in list
		// if line starts with 'f ' then it a vertice pointer, store them in list

		InputStreamReader isr = new InputStreamReader(stream);
		BufferedReader br = new BufferedReader(isr);

		List<Float> vertices = new ArrayList<Float>();
		List<short[]> indicesLine = new ArrayList<short[]>();
		List<short[]> indicesFill = new ArrayList<short[]>();

		List<String> textures = new ArrayList<String>();
		String line = "";

		try {
			while ((line = br.readLine()) != null) {

				Log.e("devlog", "line=" + line);

				// Convert multi-spaces to 1
				while (line.contains("  ")) {
					line = line.replace("  ", " ");
				}

				// Process vertex
				if (line.startsWith("v ")) {

					String[] parts = line.split(" ");
					try {
						// Lines with fewer than three coordinates are skipped, and extra fields
						// are ignored.
						if (parts.length > 3) {
							Log.e("devlog", parts[1] + " | " + parts[2] + " | " + parts[3]);
							float x = Float.parseFloat(parts[1]);
							float y = Float.parseFloat(parts[2]);
							float z = Float.parseFloat(parts[3]);
							vertices.add(x);
							vertices.add(y);
							vertices.add(z);

							if (x < minX) {
								minX = x;
							}
							if (y < minY) {
								minY = y;
							}
							if (z < minZ) {
								minZ = z;
							}

							if (x > maxX) {
								maxX = x;
							}
							if (y > maxY) {
								maxY = y;
							}
							if (z > maxZ) {
								maxZ = z;
							}
						}

					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
						Log.e("devlog", "line=" + line, nfe);
					}

				} else if (line.startsWith("f ")) {

					// Process polygon: vertex indices followed by the texture name
					String[] parts = line.split(" ");

					try {

						// "f 1 2 3 brick" splits into 5 parts: 3 indices, with the texture name
						// last.
						short[] indicesShort = new short[parts.length - 2];
						// This is a separate copy because the fill indices are rewritten below,
						// while the line indices keep their parsed values.
						short[] temp = new short[parts.length - 2];

						for (int i = 1; i < parts.length - 1; i++) {
							// Indices are used as given, as positions in the vertex list.
							int x = Integer.parseInt(parts[i]);

							indicesShort[i - 1] = (short) x;
							temp[i - 1] = (short) x;
						}
						// Added only after every index has parsed, so the index lists and texture
						// names stay the same length.
						indicesLine.add(indicesShort);
						indicesFill.add(temp);
						textures.add(parts[parts.length - 1]);

					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Now lets work out the new vertices and indices according to the faces
		List<Float> verticesTemp = new ArrayList<Float>();

		// Each face gets its own copy of its vertices, and its indices
		// are replaced by the positions of those copies

		short newFaceValue;
		int count;
		short[] tempArray;

		count = indicesFill.size();

		for (int i = 0; i < count; i++) {

			tempArray = indicesFill.get(i);
			// For example, two 4-vertex faces become copies 0..3 and 4..7.
			for (int j = 0; j < tempArray.length; j++) {

				// Index of the copy about to be appended, at three floats per vertex.
				newFaceValue = (short) (verticesTemp.size() / 3);
				// x
				verticesTemp.add(vertices.get((tempArray[j] * 3)));
				// y
				verticesTemp.add(vertices.get((tempArray[j] * 3) + 1));
				// z
				verticesTemp.add(vertices.get((tempArray[j] * 3) + 2));

				tempArray[j] = newFaceValue;
			}

			indicesFill.set(i, tempArray);
		}

		// Convert the Object lists into float array
		float[] verticesTempFloats = new float[verticesTemp.size()];
		for (int i = 0; i < verticesTemp.size(); i++) {
			verticesTempFloats[i] = verticesTemp.get(i);
		}

		// reuse rear count counter...

		// two coordinates for each copied vertex
		count = verticesTempFloats.length / 3 * 2;

		// Todo: in here - create own texture coords - don't use from the obj...lots of work
		float[] textures2Temp = new float[count];

		// Vertex j of each face takes corner j % 4: (0,0), (1,0), (1,1), (0,1).
		for (short[] face : indicesFill) {
			for (int j = 0; j < face.length; j++) {
				textures2Temp[face[j] * 2] = (j % 4 == 1 || j % 4 == 2) ? 1 : 0;
				textures2Temp[(face[j] * 2) + 1] = (j % 4 >= 2) ? 1 : 0;
			}
		}

        short[][] indicesArrayLine = indicesLine.toArray(new short[0][0]); 
        short[][] indicesArrayFill = indicesFill.toArray(new short[0][0]); 
        
    	createGraphic(verticesTempFloats, indicesArrayLine, indicesArrayFill, textures2Temp, textures.toArray(new String[0]));
	}

	public FloatBuffer getVerticesBuffer() {
		return verticesBuffer;
	}

	public void setVerticesBuffer(FloatBuffer mVertexBuffer) {
		this.verticesBuffer = mVertexBuffer;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public float getMinZ() {
		return minZ;
	}

	public float getMaxX() {
		return maxX;
	}

	public float getMaxY() {
		return maxY;
	}

	public float getMaxZ() {
		return maxZ;
	}


	public void setFlatColor(ColorRGBA[] color) {
		flatColor = color;
	}

	/**
	 * Set all polygon colors to one color.
	 * @param color
	 */
	public void setFlatColor(final ColorRGBA color) {

		// Does nothing until fill indices exist; otherwise sets one entry per fill group.
		if (indicesFill != null) {
			ColorRGBA[] c = new ColorRGBA[indicesFill.length];
			for (int i = 0; i < c.length; i++) {
				c[i] = color;
			}

			flatColor = c;
		}
	}

	public ColorRGBA getFlatColor(int index) {
		int l = flatColor.length;
		// An index past the end reuses the last color, and an empty array gives black.
		return index < l ? flatColor[index] : (l > 0 ? flatColor[l-1] : ColorRGBA.BLACK);
	}

	public void setLineColor(final ColorRGBA color) {
		this.lineColor = color;
	}

	public ColorRGBA getLineColor() {
		return lineColor;
	}

    public short[][] getIndicesLine() {
        return this.indicesLine;
    }

    public void setIndicesLine(short[][] indicesLine) {
        this.indicesLine = indicesLine;
    }

    public short[][] getIndicesFill() {
        return this.indicesFill;
    }

    /**
     * The fill buffers are not rebuilt, so drawing keeps using the old index data.
     */
    public void setIndicesFill(short[][] indicesFill) {
        this.indicesFill = indicesFill;
    }
    
    public void setTexture(String[] texture) {
    	textures = texture;
    }
    
    /**
     * Set all polygons to one texture
     * @param texture
     */
    public void setTexture(String texture) {
    	// Same rule as setFlatColor: one name per fill group, and nothing while there are no fill
    	// indices.
    	if (indicesFill != null) {
    		String[] c = new String[indicesFill.length];
    		for (int i = 0; i < c.length; i++) {
    			c[i] = texture;
    		}
    		textures = c;
    	}
    }
    
    public String getTexture(int index) {
		int l = textures.length;
		// An index past the end reuses the last name, and an empty array gives the empty string.
		return index < l ? textures[index] : (l > 0 ? textures[l-1] : "");
	}

}
