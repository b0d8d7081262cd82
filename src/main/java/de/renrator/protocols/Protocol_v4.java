package de.renrator.protocols;

import de.renrator.exceptions.CommunicationException;
import de.renrator.exceptions.MssException;
import de.renrator.interfaces.CommunicationInterface;
import de.renrator.interfaces.ProtocolInterface;
import de.renrator.utils.CommandAnswerInfo;

/**
 * Holds a sequence counter per instance, so each instance numbers its own frames and concurrent
 * use of one instance is unguarded.
 */
public class Protocol_v4 implements ProtocolInterface {
	/**
	 * Counter runs 0x11 to 0xFE, then restarts at 0x10; the first frame sent carries 0x11.
	 */
	private int sequenceNumber = 0x10;

	@Override
	public byte[] getCommandToSend(byte command, byte[] commandOptions, byte[] destination, byte[] writeData) {
		// get length of comunication telegram
		int telegramLenght = 5;// 1 STX, 2 length bytes, 1 sequenz byte, 1
								// command byte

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

		int offset = 5;
		// 0x02
		sendTelegram[0] = 0x02;
		// sequenz number
		sequenceNumber++;
		if (sequenceNumber == 0xff) {
			sequenceNumber = 0x10;
		}
		// Keeps the counter from falling below 0x10 if it ever holds a smaller value.
		if (sequenceNumber < 0x10) {
			sequenceNumber = 0x10;
		}
		// prepare sequence byte

		sendTelegram[1] = (byte) sequenceNumber;
		// length of data
		sendTelegram[2] = (byte) ((telegramLenght - 2) >> 8);
		// Big-endian length of everything after the length field without CRC, e.g. command plus 4
		// data bytes gives telegramLenght 10, length 0x0008.
		sendTelegram[3] = (byte) (telegramLenght - 2);

		// command code
		sendTelegram[4] = command;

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
		sendTelegram[telegramLenght] = (byte) crc;
		// CRC is stored low byte first, as checkCRC checks.
		sendTelegram[telegramLenght + 1] = (byte) (crc >> 8);

		return sendTelegram;
	}

	@Override
	public int getResultByte(byte[] answer) {
		if (checkCRC(answer)) {
			// Result replaces the command at index 4 of the answer.
			return (answer[4] & 0xFF);// 5. byte gives result byte
		} else {
			return 0x003F;// 63 = Communication error
		}
	}

	@Override
	public byte[] getDataBytes(byte[] answer) {
		if (answer.length >= 5 && checkCRC(answer)) {
			// Bytes are masked to unsigned before combining; the range check below then rejects
			// bad values.
			int length = (((answer[2] & 0xFF) << 8) + (answer[3] & 0xFF)) - 3;// String length is  2 byte, data length 3bytes shorter
			if (length < 0 || length > answer.length - 5) {
				return null;
			}
			byte[] data = new byte[length];

			// Data begins after STX, sequence, two length bytes and result byte.
			System.arraycopy(answer, 5, data, 0, length);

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

		if (((byte) crc != data[data.length - 2]) || ((byte) (crc >> 8) != data[data.length - 1])) {
			return false;
		} else {
			return true;
		}
	}

}
