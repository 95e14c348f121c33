/*
 * Drives a firmware update in three steps, check then fetch then flash, with manual upload as a
 * shortcut straight to flashing. Each public entry first tests its own precondition (a known URL,
 * the expected state, a ready target). It then hands a Step to start, which sets the running
 * state, zeroes progress and runs the step on a daemon thread. The worker field, guarded by the
 * adapter's monitor, allows one operation at a time and tells a finishing thread whether reset
 * replaced it. check stores the described version, note and image address, fetch keeps the
 * downloaded bytes in updateImage, and flash streams them to updateTarget and ends in
 * REBOOT_PENDING.
 */
package com.calvoza.dcc.calvoza;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;
import java.util.zip.CRC32;

import com.calvoza.dcc.core.AbstractFirmwareUpdateAdapter;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.FirmwareUpdateAdapterState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Firmware update adapter of a calvoZa gateway or device. The update URL the target reports points
 * at a description of the newest version, in properties form: {@code version} (major.minor.build),
 * {@code releaseNote} and {@code image} (the image's address, relative to the description's).
 * Checking, fetching and flashing each run on their own thread; a failed step returns the adapter
 * to the state it left.
 */
public class CalvozaFirmwareUpdateAdapter extends AbstractFirmwareUpdateAdapter {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CalvozaFirmwareUpdateAdapter.class);

	/**
	 * Bounds both the connection setup and the wait for a response in get; when it runs out the
	 * step throws and the adapter goes back to the state it left.
	 */
	private static final Duration HTTP_TIMEOUT = Duration.ofSeconds(10);

	/**
	 * Receives the begin, chunk and end frames of a flash and reports readiness; while it is null,
	 * isDeviceReady is false, so no flash or manual upload is started.
	 */
	private CalvozaUpdateTarget updateTarget;
	/**
	 * Address of the version description; checkForUpdate refuses to start while it is null or
	 * empty, and a relative image address is resolved against it.
	 */
	private String updateUrl;
	/**
	 * Version the target runs; while it is null, isNewer treats any described version as newer.
	 */
	private FirmwareInformation currentVersion;
	/// Image fetched from the update server, flashed by flashVersion
	private byte[] updateImage;
	/// Thread of the running operation, null when idle
	private Thread worker;

	/**
	 * The key also names the worker thread, as firmware-update- followed by the key.
	 */
	public CalvozaFirmwareUpdateAdapter(String key, String designation) {
		super(key, designation);
	}

	public void setUpdateTarget(CalvozaUpdateTarget updateTarget) {
		this.updateTarget = updateTarget;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	/**
	 * Replaces the version that later checks compare with; a state already reached by an earlier
	 * check is left as it is.
	 */
	public void setCurrentVersion(int versionMajor, int versionMinor, int versionBuild) {
		this.currentVersion = new FirmwareInformation(versionMajor, versionMinor, versionBuild);
	}

	@Override
	public boolean isDeviceReady() {
		return updateTarget != null && updateTarget.isReady();
	}

	@Override
	public boolean checkForUpdate() {
		// Refused before any thread is started, so the state stays unchanged; otherwise a check
		// may start from any state, and only a running operation blocks it.
		if (updateUrl == null || updateUrl.isEmpty()) {
			LOGGER.error("{}: no update url reported", getDesignation());
			return false;
		}
		return start(FirmwareUpdateAdapterState.CHECKING, this::check);
	}

	@Override
	public boolean fetchVersion() {
		// check sets UPDATE_AVAILABLE only when the description named an image, so on this path
		// the archive address that fetch reads is set.
		if (getState() != FirmwareUpdateAdapterState.UPDATE_AVAILABLE) {
			return false;
		}
		return start(FirmwareUpdateAdapterState.FETCHING, this::fetch);
	}

	@Override
	public boolean flashVersion() {
		// UPDATE_PENDING is set by fetch only after updateImage holds the downloaded bytes.
		if (getState() != FirmwareUpdateAdapterState.UPDATE_PENDING || !isDeviceReady()) {
			return false;
		}
		// Captured before the thread starts, so the flash uses the values that passed the checks
		// above.
		byte[] image = updateImage;
		FirmwareInformation version = getUpdateVersion();
		return start(FirmwareUpdateAdapterState.FLASHING, () -> flash(image, version));
	}

	@Override
	public boolean manualUpload(byte[] updateFile) {
		// Unlike flashVersion, no state is required: any state is accepted as long as the image is
		// non-empty and the target is ready.
		if (updateFile == null || updateFile.length == 0 || !isDeviceReady()) {
			return false;
		}
		// A manual image carries no version of its own: the begin frame announces 0.0.0.
		return start(FirmwareUpdateAdapterState.FLASHING, () -> flash(updateFile, new FirmwareInformation(0, 0, 0)));
	}

	@Override
	public synchronized void reset() {
		stopWorker();
		super.reset();
	}

	@Override
	public synchronized void terminateUpdate() {
		// The stopped step returns the adapter to the state it left.
		if (worker != null) {
			// Only interrupts: unlike reset, the worker field stays set until the thread ends, so
			// a new operation is refused until then.
			worker.interrupt();
		}
		super.terminateUpdate();
	}

	// -----------------------------------------
	// ---------------- OPERATIONS -------------
	// -----------------------------------------

	/**
	 * A step of the update: true when it succeeded.
	 */
	private interface Step {
		/**
		 * Returning false or throwing counts as failure; start logs an exception, but not an
		 * InterruptedException.
		 */
		boolean run() throws Exception;
	}

	/**
	 * Starts the given step on its own thread in the given state, unless an operation is running.
	 */
	private synchronized boolean start(FirmwareUpdateAdapterState runningState, Step step) {
		// A second call while a thread runs returns false and leaves state and progress untouched.
		if (worker != null) {
			LOGGER.error("{}: an update operation is already running", getDesignation());
			return false;
		}
		// Kept so a failure puts the adapter back; for example, a failed fetch returns from
		// FETCHING to UPDATE_AVAILABLE.
		FirmwareUpdateAdapterState previousState = getState();
		// Set before the thread starts, so a caller that gets true already sees the running state.
		setState(runningState);
		setOperationProgress(0);
		worker = new Thread(() -> {
			boolean success = false;
			try {
				success = step.run();
			} catch (InterruptedException e) {
				// Restores the interrupt flag; success stays false, so the state reverts as for
				// any other failure.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				LOGGER.error("{}: {} failed", getDesignation(), runningState, e);
			}
			// this is the adapter here, the same monitor as start, reset and stopWorker, so
			// testing and clearing worker cannot interleave with them.
			synchronized (this) {
				// A thread stopped by reset leaves the state to it.
				if (worker == Thread.currentThread()) {
					worker = null;
					// A successful step has already set its final state (check, fetch and flash
					// each do), so only a failure changes the state here.
					if (!success) {
						setState(previousState);
					}
				}
			}
		}, "firmware-update-" + getKey());
		// A daemon thread does not keep the JVM running if an update is still in progress at exit.
		worker.setDaemon(true);
		worker.start();
		return true;
	}

	/**
	 * Clears the field at once instead of waiting for the thread, so reset goes on while the old
	 * thread winds down.
	 */
	private synchronized void stopWorker() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}

	/**
	 * Reads the newest version's description and compares it with the current version.
	 */
	private boolean check() throws Exception {
		Properties description = new Properties();
		// The description is read whole, with no progress reported; Properties.load reads the
		// stream as ISO 8859-1.
		description.load(new ByteArrayInputStream(get(URI.create(updateUrl), false)));
		// A missing version becomes an empty string, which splits into a single part and is
		// rejected; 1.1.0 gives the three parts 1, 1 and 0.
		String[] parts = description.getProperty("version", "").trim().split("\\.");
		if (parts.length != 3) {
			LOGGER.error("{}: invalid update description at {}", getDesignation(), updateUrl);
			// Returning false makes start restore the state the check left.
			return false;
		}
		// A part that is not a number makes parseInt throw NumberFormatException, which start logs
		// as a failed check.
		FirmwareInformation version = new FirmwareInformation(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
		// Version, note and archive are stored even when the result is NO_UPDATE_AVAILABLE.
		setUpdateVersion(version);
		setUpdateReleaseNote(description.getProperty("releaseNote"));
		String image = description.getProperty("image");
		// resolve keeps an absolute image address unchanged; a bare file name replaces the last
		// path segment of the description's address.
		setUpdateVersionArchive(image == null ? null : URI.create(updateUrl).resolve(image).toString());
		setOperationProgress(100);
		// A description without an image never offers an update, even when its version is newer.
		setState(image != null && isNewer(version) ? FirmwareUpdateAdapterState.UPDATE_AVAILABLE : FirmwareUpdateAdapterState.NO_UPDATE_AVAILABLE);
		return true;
	}

	/**
	 * Compares major, then minor, then build; for example 1.1.0 against 1.0.200 differs first at
	 * minor, 1 against 0, so it is newer, while equal versions compare as 0 and are not newer.
	 */
	private boolean isNewer(FirmwareInformation version) {
		if (currentVersion == null) {
			return true;
		}
		int[] update = {version.getVersionMajor(), version.getVersionMinor(), version.getVersionBuild()};
		int[] current = {currentVersion.getVersionMajor(), currentVersion.getVersionMinor(), currentVersion.getVersionBuild()};
		return Arrays.compare(update, current) > 0;
	}

	/**
	 * Downloads the image of the version found by the check.
	 */
	private boolean fetch() throws Exception {
		// On a failed download updateImage keeps its earlier value, and start restores
		// UPDATE_AVAILABLE.
		updateImage = get(URI.create(getUpdateVersionArchive()), true);
		// Set only after the image is stored, since flashVersion reads updateImage once it sees
		// this state.
		setState(FirmwareUpdateAdapterState.UPDATE_PENDING);
		return true;
	}

	/**
	 * Gets the body at the given address, reporting the download progress if asked.
	 */
	private byte[] get(URI uri, boolean withProgress) throws Exception {
		// A new client is built for each call, so downloads share no connections.
		HttpClient client = HttpClient.newBuilder().connectTimeout(HTTP_TIMEOUT).build();
		HttpRequest request = HttpRequest.newBuilder(uri).timeout(HTTP_TIMEOUT).GET().build();
		HttpResponse<InputStream> response = client.send(request, HttpResponse.BodyHandlers.ofInputStream());
		try (InputStream in = response.body()) {
			// Any status other than 200 fails, including redirects, which a client built this way
			// does not follow; the body stream is closed either way.
			if (response.statusCode() != 200) {
				throw new IllegalStateException("HTTP " + response.statusCode() + " from " + uri);
			}
			// -1 when the header is absent, which disables progress reporting below.
			long length = response.headers().firstValueAsLong("Content-Length").orElse(-1L);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) >= 0) {
				// Checked after each read returns, so terminateUpdate or reset can stop a download
				// between reads, though not during a stalled read.
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedException();
				}
				out.write(buffer, 0, count);
				if (withProgress && length > 0) {
					// For example, 2048 of 4096 bytes gives 50; the 100L keeps the product in
					// long, so sizes above about 21 million bytes do not overflow int.
					setOperationProgress((int) (out.size() * 100L / length));
				}
			}
			return out.toByteArray();
		}
	}

	/**
	 * Sends the image to the target: begin with the version, the image in chunks, end with its
	 * size and CRC-32.
	 */
	private boolean flash(byte[] image, FirmwareInformation version) {
		// A manual upload announces 0.0.0 here; a fetched image announces the version the check
		// found.
		if (!updateTarget.doFirmwareUpdateBegin(version.getVersionMajor(), version.getVersionMinor(), version.getVersionBuild())) {
			LOGGER.error("{}: firmware update begin not acknowledged", getDesignation());
			return false;
		}
		// Each chunk holds MAX_PAYLOAD_SIZE bytes except the last; with a size of N, an image of
		// 2.5N bytes goes as two full chunks and one half chunk, and an empty image sends none.
		for (int offset = 0; offset < image.length; offset += AbstractMjcpMessage.MAX_PAYLOAD_SIZE) {
			byte[] chunk = Arrays.copyOfRange(image, offset, Math.min(image.length, offset + AbstractMjcpMessage.MAX_PAYLOAD_SIZE));
			// An interrupt is tested before each chunk is sent and is logged like a chunk that was
			// not acknowledged.
			if (Thread.currentThread().isInterrupted() || !updateTarget.doFirmwareUpdateNext(chunk)) {
				LOGGER.error("{}: firmware chunk at {} not acknowledged", getDesignation(), offset);
				return false;
			}
			// After the last chunk, offset plus chunk length equals image.length, so progress ends
			// at exactly 100.
			setOperationProgress((int) ((offset + chunk.length) * 100L / image.length));
		}
		CRC32 crc = new CRC32();
		crc.update(image);
		// The cast keeps the low 32 bits, so a CRC above Integer.MAX_VALUE is sent as a negative
		// int.
		if (!updateTarget.doFirmwareUpdateEnd(image.length, (int) crc.getValue())) {
			LOGGER.error("{}: firmware image refused", getDesignation());
			return false;
		}
		LOGGER.info("{}: firmware image of {} bytes flashed", getDesignation(), image.length);
		setState(FirmwareUpdateAdapterState.REBOOT_PENDING);
		return true;
	}
}
