package de.renrator.protocols;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.interfaces.ProtocolInterface;
import de.renrator.utils.CommandAnswerInfo;

/**
 * Frame starts with a length byte, then command, options, destination, write data, and a two-byte
 * CRC-16 sent high byte first, unlike the other protocols.
 */
public class Protocol_LEGIC implements ProtocolInterface {

	@Override
	public byte[] getCommandToSend(byte command, byte[] commandOptions, byte[] destination, byte[] writeData) {
		// get length of comunication telegram
		int telegramLenght = 2;// command byt, lengthbyte

		if (commandOptions != null) {
			telegramLenght += commandOptions.length;
		}

		if (destination != null) {
			telegramLenght += destination.length;
		}

		if (writeData != null) {
			telegramLenght += writeData.length;
		}

		// prepare telegram and send an get answer telegram
		byte[] sendTelegram = new byte[telegramLenght + 2];// +2 for CRC extra
															// bytes
		// fill telegram

		int offset = 2;
		// lenth byte
		sendTelegram[0] = (byte) (telegramLenght + 1);
		// command code
		sendTelegram[1] = command;

		// options
		if (commandOptions != null) {
			for (byte b : commandOptions) {
				sendTelegram[offset] = b;
				offset++;
			}
		}

		// destination
		if (destination != null) {
			for (byte b : destination) {
				sendTelegram[offset] = b;
				offset++;
			}
		}

		// write data
		if (writeData != null) {
			for (byte b : writeData) {
				sendTelegram[offset] = b;
				offset++;
			}
		}

		// calculate crc

		int crc = 0xFFFF;
		int poly = 0x8408;

		for (int j = 0; j < telegramLenght; j++) {
			crc ^= (sendTelegram[j] & 0xFF);
			for (int i = 0; i < 8; i++) {
				if ((crc & 1) != 0) {
					crc = (crc >> 1) ^ poly;
				} else {
					crc = (crc >> 1);
				}
			}
		}

		// save crc byte in telegram
		sendTelegram[telegramLenght + 1] = (byte) crc;
		// High CRC byte is stored before the low one; checkCRC compares in the same swapped order.
		sendTelegram[telegramLenght] = (byte) (crc >> 8);

		return sendTelegram;
	}

	@Override
	public int getResultByte(byte[] answer) {
		if (checkCRC(answer)) {
			// Result sits at index 2 here because index 0 is the length byte and index 1 the
			// command echo.
			return (answer[2] & 0xFF);// 3. byte gives result byte
		} else {
			return 0x003F;// 63 = Communication error
		}
	}

	@Override
	public byte[] getDataBytes(byte[] answer) {
		if (answer.length >= 3 && checkCRC(answer)) {
			// Length byte is read unsigned, so values above 127 stay positive.
			int length = (answer[0] & 0xFF) - 4;// String length is first byte, data
										// length 4 bytes shorter
			if (length < 0 || length > answer.length - 3) {
				return null;
			}
			byte[] data = new byte[length];

			// Data starts after length, command and result bytes.
			System.arraycopy(answer, 3, data, 0, length);

			return data;
		} else {
			return null;
		}
	}

	@Override
	public CommandAnswerInfo getAnswerInfo(byte[] answer) {
		return new CommandAnswerInfo(getResultByte(answer), getDataBytes(answer));
	}

	@Override
	public CommandAnswerInfo sendAndReceive(CommunicationInterface communicationInterface, byte[] dataByte)
			throws MssException {
		byte[] answer;
		try {
			answer = communicationInterface.read(communicationInterface.write(dataByte, dataByte.length));

			if (answer != null) {
				return new CommandAnswerInfo(getResultByte(answer), getDataBytes(answer));
			}
		} catch (CommunicationException e) {
			e.printStackTrace();
		}
		throw new CommunicationException();
	}

	/**
	 * Check the correctness of the CRC
	 **/
	@Override
	public boolean checkCRC(byte[] data) {
		int crc = 0xFFFF;
		int poly = 0x8408;

		// Checksums everything except the final two CRC bytes.
		for (int j = 0; j < data.length - 2; j++) {
			crc ^= (data[j] & 0xFF);
			for (int i = 0; i < 8; i++) {
				if ((crc & 1) != 0) {
					crc = (crc >> 1) ^ poly;
				} else {
					crc = (crc >> 1);
				}
			}
		}

		// check crc

		if (((byte) crc != data[data.length - 1]) || ((byte) (crc >> 8) != data[data.length - 2])) {
			return false;
		} else {
			return true;
		}
	}

}
