/*
 * Abstract field of the arena, tagged with a FieldType whose only value is PATH; each subclass
 * writes itself to a FileWriter through save.
 */
package com.torrinix.maze.model.fields;

import java.io.FileWriter;
import java.io.IOException;

//============================================================================
// Class Field - a field of the arena
//============================================================================
public abstract class Field
{
	public enum FieldType { PATH };

	protected FieldType type;

	public Field(FieldType type)
	{
		this.type = type;
	}

	public abstract void save(FileWriter writer) throws IOException;
}
