// Helpers shared by mcqContainer.html and dragdropContainer.html.
function bytesToText(bytes) {
    return new TextDecoder('utf-8').decode(new Uint8Array(bytes));
}

function setDir(dir) {
    document.body.dir = dir === 'rtl' ? 'rtl' : 'ltr';
}

// The read text itself is shown by the fragment; only its direction is needed here.
function initReadTxt(textBytes, dir, activityKey) {
    setDir(dir);
}

function initAnswerExplanation(textBytes, dir, title) {
    var text = bytesToText(textBytes);
    var box = document.getElementById('explanation');
    box.innerHTML = '';
    if (text) {
        box.appendChild(document.createElement('b')).textContent = title;
        box.appendChild(document.createElement('div')).innerHTML = text;
    }
}

function showAnsExplanation() {
    document.getElementById('explanation').style.display = 'block';
}

// Images are sized by the stylesheet (max-width: 100%).
function initItemImgSize() {
}
