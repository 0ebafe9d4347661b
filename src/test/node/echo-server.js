// A local Laravel Echo server for the tests: socket.io 2 on the port given, joining and leaving
// channels as clients subscribe and unsubscribe, and printing each step on a line of its own.
const io = require('socket.io')(Number(process.argv[2]));

io.on('connection', (socket) => {
  console.log('connect');
  socket.on('subscribe', (data) => {
    socket.join(data.channel);
    console.log('subscribe ' + data.channel + ' ' + JSON.stringify(data.auth));
    // Tells the channel that it has a subscriber, as Echo's presence events do.
    setTimeout(() => io.to(data.channel).emit('App\\Events\\Subscribed', data.channel, {}), 200);
  });
  socket.on('unsubscribe', (data, ack) => {
    socket.leave(data.channel);
    console.log('unsubscribe ' + data.channel);
    if (ack) ack();
  });
  socket.on('disconnect', () => console.log('disconnect'));
});
console.log('listening');
