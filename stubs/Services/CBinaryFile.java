// Stand-in for the engine's runtime, which can't be had here: a reader over the object's editor data.
// Ints are big-endian; a string is its UTF-8 bytes ended by a zero byte.
package Services;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class CBinaryFile
{
	private final ByteBuffer data;

	public CBinaryFile(byte[] data)
	{
		this.data = ByteBuffer.wrap(data);
	}

	public int readInt()
	{
		return data.getInt();
	}

	public byte readByte()
	{
		return data.get();
	}

	public String readString()
	{
		int start = data.position();
		while(data.get() != 0)
		{
		}
		return new String(data.array(), start, data.position() - start - 1, StandardCharsets.UTF_8);
	}
}
