/*
 * Builds and parses telegrams laid out as 0x01, command, data length, payload, then a two-byte
 * CRC. The CRC starts at 0xFFFF and uses the reflected polynomial 0x8408 with no final XOR.
 * Answers are checked with the same CRC before the result byte and data are read. sendAndReceive
 * writes a built telegram, reads the reply and wraps both parts in a CommandAnswerInfo. The class
 * keeps no state between calls.
 */
package de.renrator.protocols;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.interfaces.ProtocolInterface;
import de.renrator.utils.CommandAnswerInfo;

public class Protocol_3000 implements ProtocolInterface {

	@Override
	public byte[] getCommandToSend(byte command, byte[] commandOptions, byte[] destination, byte[] writeData) {
		// get length of comunication telegram
		int telegramLenght = 3;// 0x01 | command | datalangth

		// Null parts add nothing. Example: 2 option bytes, 4 destination bytes and no write data
		// give telegramLenght 9, a length byte of 6 and an 11-byte array.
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

		int crc = 0xFFFF;
		int poly = 0x8408;

		// The CRC covers the header and payload only, not the two slots reserved at the end.
		for (int i = 0; i < telegramLenght; i++) {
			crc ^= (sendTelegram[i] & 0xFF);
			for (int j = 0; j < 8; j++) {
				if ((crc & 1) != 0) {
					// Shifting right from 0xFFFF and XORing with a 16-bit poly keeps crc within 16
					// bits.
					crc = (crc >> 1) ^ poly;
				} else {
					crc = (crc >> 1);
				}
			}
		}

		// save crc bytes in telegram
		sendTelegram[telegramLenght] = (byte) crc;
		// The low byte is stored first and the high byte second; checkCRC compares them in this
		// same order.
		sendTelegram[telegramLenght + 1] = (byte) (crc >> 8);

		return sendTelegram;
	}

	@Override
	public int getResultByte(byte[] answer) {
		if (checkCRC(answer)) {
			// The result byte is read only after the CRC matches; any mismatch yields 0x3F
			// instead.
			return (answer[1] & 0xFF);// 2. byte gives result byte
		} else {
			return 0x003F;// 63 = Communication error
		}
	}

	@Override
	public byte[] getDataBytes(byte[] answer) {
		if (answer.length >= 3 && checkCRC(answer)) {
			int length = answer[2] & 0xFF;// lenth of data
			// Oversized length bytes return null rather than reading past the answer.
			if (length < 0 || length > answer.length - 3) {
				return null;
			}
			byte[] data = new byte[length];

			// Data starts right after the three header bytes.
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

			// A null answer falls through to the throw below, just as a caught
			// CommunicationException does.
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

		// The last two bytes are the received CRC, so they are left out of the recomputation.
		for (int i = 0; i < data.length - 2; i++) {
			crc ^= (data[i] & 0xFF);
			for (int j = 0; j < 8; j++) {
				if ((crc & 1) != 0) {
					crc = (crc >> 1) ^ poly;
				} else {
					crc = (crc >> 1);
				}
			}
		}

		// check crc
		if (((byte) crc != data[data.length - 2]) || ((byte) (crc >> 8) != data[data.length - 1])) {
			return false;
		} else {
			return true;
		}
	}

}
