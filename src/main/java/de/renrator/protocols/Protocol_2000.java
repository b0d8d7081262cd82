package de.renrator.protocols;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.interfaces.ProtocolInterface;
import de.renrator.utils.CommandAnswerInfo;

/**
 * Frame is 0x01, command, data length, options, destination, write data, then one checksum byte
 * that is the 8-bit sum of all bytes before it.
 */
public class Protocol_2000 implements ProtocolInterface {

	@Override
	public byte[] getCommandToSend(byte command, byte[] commandOptions, byte[] destination, byte[] writeData) {
		// get length of comunication telegram
		int telegramLenght = 3;// 0x01 | command | datalangth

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
		byte[] sendTelegram = new byte[telegramLenght + 1];// +1 for CRC extra
															// byte

		// fill telegram

		int offset = 3;
		// 0x01
		sendTelegram[0] = 0x01;
		// command code
		sendTelegram[1] = command;

		// length of data
		sendTelegram[2] = (byte) (telegramLenght - 3);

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
		byte crc = 0x00;

		// Byte addition wraps mod 256, e.g. 0x01+0x80+0x02+0x7F+0x10 = 0x112, stored as 0x12.
		for (int i = 0; i < telegramLenght; i++) {
			crc += sendTelegram[i];
		}

		// save crc byte in telegram
		sendTelegram[telegramLenght] = crc;

		return sendTelegram;
	}

	@Override
	public int getResultByte(byte[] answer) {
		if (checkCRC(answer)) {
			return (answer[1] & 0xFF);// 2. byte gives result byte
		} else {
			// Any checksum mismatch is reported as result 63, not as an exception.
			return 0x003F;// 63 = Communication error
		}
	}

	@Override
	public byte[] getDataBytes(byte[] answer) {
		if (answer.length >= 3 && checkCRC(answer)) {
			int length = answer[2] & 0xFF;// lenth of data
			// The length byte is read unsigned, so data of up to 255 bytes is accepted.
			if (length < 0 || length > answer.length - 3) {
				return null;
			}
			byte[] data = new byte[length];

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
		// Reached both when read returns null and when a CommunicationException was caught, so
		// callers get a new CommunicationException without the original cause.
		throw new CommunicationException();
	}

	/**
	 * Check the correctness of the CRC
	 **/
	@Override
	public boolean checkCRC(byte[] data) {
		byte crc = 0x00;

		// Sums every byte but the last; an empty array makes the last index -1 and throws.
		for (int i = 0; i < data.length - 1; i++) {
			crc += data[i];
		}

		return crc == data[data.length - 1];
	}

}
