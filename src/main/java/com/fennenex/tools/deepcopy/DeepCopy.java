/*
 * Copies an object by writing it to an in-memory serialization stream and reading a new instance
 * back.
 */
package com.fennenex.tools.deepcopy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeepCopy
{
	// Copia profunda mediante serializacion: el objeto y todo lo que contiene han de ser Serializable
	public static Object copy(Object orig)
	{
		Object obj = null;
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(orig);
			// Flushing and closing before toByteArray makes sure every buffered byte of the object
			// stream is in the array.
			out.flush();
			out.close();

			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			obj = in.readObject();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		// Any failure, such as a field that is not Serializable, leaves this null. A null input
		// also comes back as null, and callers must cast the result.
		return obj;
	}
}
